/*
 * Declares an empty class with no fields or methods.
 */
package com.beltetia.thaiexhibition.alarm;

public class AlarmActivity
{
}
