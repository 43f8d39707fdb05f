/*
 * Builds the same map screen on the support library: a FragmentActivity hosting a
 * SupportMapFragment found through the support fragment manager. initWidget fetches the map first,
 * then setupWidget wires the type and back buttons, then setupMap places the fixed marker, centres
 * the camera at zoom 15 and installs an info window built from custom_map. setupMap does nothing
 * when getMap returns null, and the type buttons then have no effect.
 */
package com.beltetia.thaiexhibition;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapSupportActivity extends FragmentActivity implements View.OnClickListener{
	private Button btnBack;
	private Button btnStandard , btnSatellite , btnHybrid;
	private GoogleMap map;
	/**
	 * Marker and camera target; the same coordinates as in MapActivity.
	 */
	static final LatLng MARKER_POSITION = new LatLng(13.613437, 100.511032);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_support);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		
		initWidget();
		setupWidget();
		setupMap();
	}
	
	private void setupMap(){
		

	   
	    if (map!=null) {
	    	Marker marker = map.addMarker(new MarkerOptions().position(MARKER_POSITION));

	        marker.showInfoWindow();
	    
	    // Places the camera at once, then animates to zoom 15 over 2000 ms.
	    map.moveCamera(CameraUpdateFactory.newLatLngZoom(MARKER_POSITION, 15));

	    // Zoom in, animating the camera.
	    map.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
	    
	    
		// Null from getInfoWindow keeps the default frame, so only the contents come from
		// custom_map.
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
	
	private void setupWidget(){
		btnStandard.setOnClickListener(this);
		btnSatellite.setOnClickListener(this);
		btnHybrid.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}
	
	private void initWidget(){
		
		// The fragment must be found through the support manager, since it is a support fragment
		// declared in activity_map_support.
		SupportMapFragment supportMapFragment = (SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.map);
          // Getting GoogleMap object from the fragment
        map = supportMapFragment.getMap();
        
		// The buttons are looked up after the map but before setupWidget wires them.
		btnStandard = (Button)findViewById(R.id.btnStandard);
		btnSatellite = (Button)findViewById(R.id.btnSatellite);
		btnHybrid = (Button)findViewById(R.id.btnHybrid);
		btnBack = (Button)findViewById(R.id.nav_back);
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
		// Plays the reverse slide, then finish closes the screen.
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}
}
