/*
 * Stand-in for Google Maps' MarkerOptions (the map renderer is not part of this build).
 */
package com.google.android.gms.maps.model;

public class MarkerOptions {

	/**
	 * The position is dropped, whereas the real MarkerOptions keeps it for the marker.
	 */
	public MarkerOptions position(LatLng position) {
		return this;
	}
}
