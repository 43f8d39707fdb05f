/*
 * Holds the app's MAPS_RECEIVE permission name as a string constant.
 */
package com.beltetia.thaiexhibition;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.beltetia.thaiexhibition.permission.MAPS_RECEIVE";
    }
}
