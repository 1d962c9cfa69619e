/*
 * Shows a destination on a Google map and links it to the user's moving position. onCreate reads
 * the place title and coordinates from the launching intent, asks for the map asynchronously and
 * shows a progress dialog meanwhile. onMapReady stores the map in a static field, drops a
 * reverse-geocoded marker at the destination and dismisses the dialog. Each later location fix
 * goes to onMyLocationChange, which replaces the previous 'My Location' marker and the straight
 * line from the destination to that fix. The menu offers Up navigation and a share-by-email
 * intent.
 */
package com.example.ultimate.test10;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class Mapp extends ActionBarActivity implements OnMapReadyCallback, GoogleMap.OnMyLocationChangeListener {
    Marker myLocationMarker;
    Polyline routeLine;
    LatLng position;
    String title;
    double golat,golon;
    MapFragment mapFragment;
    static GoogleMap map;
    Double lon,lat;
    Toolbar toolbar;
    int mapFlag;
    ProgressDialog progressDialog;

    Location userLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapp);
        toolbar=(Toolbar)findViewById(R.id.formapptoolbar);
        Intent intent=getIntent();
        title=intent.getStringExtra("title");
        // Missing extras default to 0, so a launch without coordinates puts the destination at
        // latitude 0, longitude 0.
        golat=intent.getDoubleExtra("golat",0);
        golon=intent.getDoubleExtra("golon",0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0471FB")));
        mapFragment=(MapFragment)getFragmentManager().findFragmentById(R.id.mapv);
        mapFragment.getMapAsync(this);
        // The dialog stays up until onMapReady dismisses it; onDestroy also dismisses it if it is
        // still showing when the screen goes.
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Please wait while location is being loaded");
        progressDialog.show();
    }
    public void onDestroy() {
        super.onDestroy();
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // The map field is static: it lets go of this screen, and its listener, when the screen goes.
        if(map!=null){
            map.setOnMyLocationChangeListener(null);
            map=null;
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mapp, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up finishes this screen; every other menu item, not only a share entry, builds the share
        // intent below.
        if(id==android.R.id.home){
            finish();
        }
        else{
            Intent mail=new Intent(Intent.ACTION_SEND);
            mail.setType("text/plain");
            mail.putExtra(Intent.EXTRA_EMAIL,new String[]{"share@smartapp.example"});
            mail.putExtra(Intent.EXTRA_SUBJECT,"Hey, Did you try the single app for");
            mail.putExtra(Intent.EXTRA_TEXT,
                    " Shopping,Food Ordering,Movie Tickets,Mobile Recharge,Train Tickets,Taxi,Hotels,Real Estate,Classfieds " +
                            ",Offers, and many more \n"+
                            "Download Now if you are SmartShoppr at https://play.google.com/store/apps/details?id="+getPackageName());
            startActivity(mail);

        }
        // The superclass result is returned for both branches.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map=googleMap;
        googleMap.setBuildingsEnabled(true);
        googleMap.setMyLocationEnabled(true);
        // Registering this activity makes onMyLocationChange run for each new fix; that method
        // uses the map and position fields set in this method.
        googleMap.setOnMyLocationChangeListener(this);
        position=new LatLng(golat, golon);
        Geocoder geocoder=new Geocoder(this, Locale.ENGLISH);
        List<Address> addresses=null;
        String disp="";
        try {
            // Asks for at most one address, whose lines are joined with a trailing space each: two
            // lines 'A' and 'B' give 'A B '. On IOException the snippet stays empty and the marker
            // is still placed.
            addresses=geocoder.getFromLocation(golat,golon,1);
            if(addresses.size()>0){
                for(int j=0;j<=addresses.get(0).getMaxAddressLineIndex();j++){
                    disp+=addresses.get(0).getAddressLine(j)+" ";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        googleMap.addMarker(
                new MarkerOptions().title(title).position(position).
                snippet(disp).
                anchor(0.5f, 1f));
        // Zoom 15 frames a street-level view around the destination.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position,15));
        progressDialog.dismiss();
    }

    @Override
    public void onMyLocationChange(Location location) {
       // Removing the old line and marker first keeps only one of each on the map however many
       // fixes arrive.
       if(routeLine!=null)
       {routeLine.remove();}
        if(myLocationMarker!=null){myLocationMarker.remove();}

        lat=location.getLatitude();
        lon=location.getLongitude();
        final LatLng myPosition=new LatLng(lat,lon);
        Geocoder geocoder=new Geocoder(this,Locale.ENGLISH);
        List<Address> addresses=null;
        String disp="";
        try {
            addresses=geocoder.getFromLocation(lat,lon,1);
            if(addresses.size()>0){
                for(int j=0;j<=addresses.get(0).getMaxAddressLineIndex();j++){
                    // Here lines are joined with newlines instead of spaces, so the snippet shows
                    // one address line per row.
                    disp+=addresses.get(0).getAddressLine(j)+"\n";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
       myLocationMarker= map.addMarker(new MarkerOptions().
                                       title("My Location").
                                       position(myPosition).
                                       snippet(disp).
                                       anchor(0.5f, 1f));
        // The route is a single straight two-point segment from the destination to the current
        // fix, not a road path.
        routeLine=map.addPolyline(new PolylineOptions().add(position).add(myPosition));

    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
