/*
 * Stand-in for Google Maps' Marker (the map renderer is not part of this build): it draws
 * nothing, so there is no info window to show.
 */
package com.google.android.gms.maps.model;

public class Marker {

	public void showInfoWindow() {
	}
}
