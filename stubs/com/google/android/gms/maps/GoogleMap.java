/*
 * Stand-in for Google Maps' GoogleMap: the map renderer is not part of this build, so this map
 * draws nothing and only keeps its markers, camera and map type.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Records markers, camera and map type; unlike Google Maps, addMarker drops the options' position
 * and animateCamera jumps at once, calling onFinish before returning.
 */
public class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_HYBRID = 4;

	private final List<Marker> markers = new ArrayList<Marker>();
	private int mapType = MAP_TYPE_NORMAL;
	private LatLng cameraTarget;
	private float cameraZoom;

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker();
		markers.add(marker);
		return marker;
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			cameraTarget = update.target;
		}
		cameraZoom = update.zoom;
	}

	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		moveCamera(update);
		if (callback != null) {
			callback.onFinish();
		}
	}

	public LatLng getCameraTarget() {
		return cameraTarget;
	}

	public float getCameraZoom() {
		return cameraZoom;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public int getMapType() {
		return mapType;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
	}
}
