/*
 * Stand-in for Google Maps' Marker (the map renderer is not part of this build): it keeps its
 * position and whether its info window is shown.
 */
package com.google.android.gms.maps.model;

public class Marker {

	private final LatLng position;
	private boolean infoWindowShown;

	public Marker(MarkerOptions options) {
		this.position = options.getPosition();
	}

	public LatLng getPosition() {
		return position;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}
}
