/*
 * Stand-in for Google Maps' LatLng (the map renderer is not part of this build): a point.
 */
package com.google.android.gms.maps.model;

public class LatLng {

	public final double latitude;
	public final double longitude;

	/**
	 * Kept as given, whereas the real LatLng clamps latitude and wraps longitude.
	 */
	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
