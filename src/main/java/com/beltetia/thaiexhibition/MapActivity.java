/*
 * Shows a Google Map in a MapFragment, marks one fixed position, centres on it at zoom 15 and
 * fills its info window from the custom_map layout. initWidget must run before setupMap because it
 * fetches the map, and both the marker setup and the map type buttons are skipped when getMap
 * returns null. Three buttons switch between normal, satellite and hybrid map types; the back
 * button closes the screen with a reverse slide.
 */
package com.beltetia.thaiexhibition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapActivity extends Activity implements View.OnClickListener{
	private Button btnBack;
	private Button btnStandard , btnSatellite , btnHybrid;
	private GoogleMap map;
	/**
	 * Latitude and longitude of the one marker, also used as the camera target.
	 */
	static final LatLng MARKER_POSITION = new LatLng(13.613437, 100.511032);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		
		initWidget();
		setupWidget();
		setupMap();
	}
	
	private void setupMap(){
		

	   
	    if (map!=null) {
	        Marker marker = map.addMarker(new MarkerOptions().position(MARKER_POSITION));

	        marker.showInfoWindow();
	    
	    // Jumps straight to the marker, then animates to zoom 15 over 2000 ms.
	    map.moveCamera(CameraUpdateFactory.newLatLngZoom(MARKER_POSITION, 15));

	    // Zoom in, animating the camera.
	    map.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
	    
	    
		// Returning null from getInfoWindow makes the map keep its default frame and ask
		// getInfoContents for the body.
		map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

			    // Use default InfoWindow frame

			    public View getInfoWindow(Marker arg0) {

			        return null;

			    }

		   @Override

		    // Defines the contents of the InfoWindow

		    public View getInfoContents(Marker arg0) {

		        // Getting view from the layout file custom_map

			    return getLayoutInflater().inflate(R.layout.custom_map, null);
		    }
		});
	      }
	}
	
	/**
	 * MapFragment and getFragmentManager belong to newer platform levels, so the lint warning is
	 * suppressed here.
	 */
	@SuppressLint("NewApi")
	private void initWidget(){
		btnStandard = (Button)findViewById(R.id.btnStandard);
		btnSatellite = (Button)findViewById(R.id.btnSatellite);
		btnHybrid = (Button)findViewById(R.id.btnHybrid);
		btnBack = (Button)findViewById(R.id.nav_back);
		
		// The fragment is declared in activity_map; the cast throws ClassCastException if R.id.map
		// holds another fragment type.
		map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
	}
	
	private void setupWidget(){
		btnStandard.setOnClickListener(this);
		btnSatellite.setOnClickListener(this);
		btnHybrid.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The type buttons do nothing while getMap has given no map.
		if(v == btnStandard && map != null){
			map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		}else if(v == btnSatellite && map != null){
			map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
		}else if(v == btnHybrid && map != null){
			map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
		}else if(v == btnBack){
			onBackPressed();
		}
		
	}
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the reverse slide, then finish closes the screen.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}
}
