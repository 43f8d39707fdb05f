/*
 * Stand-in for Google Maps' MapFragment: the map renderer is not part of this build, so its view
 * is an empty frame and getMap() hands out the stand-in GoogleMap.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(getActivity());
	}

	/**
	 * Never null, unlike the real getMap().
	 */
	public GoogleMap getMap() {
		return map;
	}
}
