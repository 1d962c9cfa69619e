/*
 * Lists places near the device, fetched from the Google Places web service, and opens a details
 * screen for a tapped place. The fused location client gives a first fix in onConnected and
 * further fixes in onLocationChanged. Each fix is reverse-geocoded into the text field and starts
 * a NearbySearch, which appends its results to "!"-joined string fields and splits them into the
 * parallel arrays of a new ListMapAdapter. Scrolling to the last row sends the saved page token
 * through NextPage, which appends to the same fields. Typing in the field offers autocomplete
 * suggestions, and a picked suggestion re-centres the search; the filter menu rebuilds typeFilter
 * for the types parameter. The tasks share lat, lon, typeFilter, the joined fields and the page
 * state, so a new search clears the joined fields before it starts, while paging keeps them.
 */
package com.example.ultimate.test10;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Nearbyplaces extends ActionBarActivity implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Holds one of four values. It is "all" by default and "" after the filter was applied with
     * nothing selected. It is "all|" after only All was applied, or specific types joined by "|"
     * with the trailing bar removed, such as "food|cafe". The search builders test it in that
     * order: empty first, then whether it starts with "all", then the types case.
     */
    String typeFilter = "all";
    /**
     * pd is the activity's location dialog, opened in onCreate and dismissed in onConnected,
     * onLocationChanged or onDestroy. The tasks each declare their own pd field, which hides this
     * one inside them.
     */
    Toolbar toolbar;RecyclerView placeList;RecyclerView.Adapter placeAdapter;GoogleApiClient apiClient;LocationRequest locationRequest;ProgressDialog pd;LatLngBounds llb;
    /**
     * lat and lon are the centre of every search and the origin of every distance; they come from
     * a location fix or from a picked suggestion. placeLat and placeLon are overwritten for each
     * parsed search result and by PlaceDetails, so they hold only the last place parsed.
     */
    Double lat,lon,placeLat,placeLon;
    /**
     * Each joined field gets one entry per result, each entry followed by "!", and is split into
     * an array after every response. The four fields must grow together so that their split arrays
     * stay parallel by index.
     */
    String searchUrl,joinedNames="",joinedVicinities="",joinedPlaceIds="",joinedDistances="";
    /**
     * The arrays from the last NearbySearch split, handed to the adapter it builds.
     */
    String foundDistances[],foundTitles[],foundSubtitles[],foundPlaceIds[];
    /**
     * placeTitle is set by a row click and the other three by PlaceDetails; all four go to Dispval
     * as extras.
     */
    String placeTitle,placePhone,placeAddress,placeWebsite;
    /**
     * The same field shows the reverse-geocoded address and takes text for autocomplete. Once the
     * watcher below is added, text set by code passes through it too.
     */
    AutoCompleteTextView locationField;
    /**
     * nextPageToken holds the next_page_token from the last response that had one. addressText
     * holds the reverse-geocoded address shown in locationField.
     */
    String addressText="",nextPageToken="";
    /**
     * Set from every search and page response: true when that response had no next_page_token.
     */
    boolean noMorePages = false;
    /**
     * True while a next-page request is on its way, so that scrolling asks for no other.
     */
    boolean pagePending = false;
    /**
     * Kept as a field so that the scroll listener can ask it for the last visible row.
     */
    LinearLayoutManager layoutManager;

    /**
     * categoryLabels, selected and categoryTypes are parallel by index. categoryLabels[i] is the
     * label shown in the filter dialog, and categoryTypes[i] is the type name put into the request.
     */
    String categoryLabels[] = {"All","Food","Restaurant","School","ATM","Cafe","Grocery","Movie Theater","Beauty Salons","Car Rental","Liquor Store","Pharmacy","Shopping Mall","Store","Police","Bank","Doctors","Art Galleries","Gym","Hospital","Park"};
    /**
     * Only All starts checked, which matches the default typeFilter of "all".
     */
    boolean selected[] = {true,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false};
    /**
     * For example, index 6 shows Grocery in the dialog and sends grocery_or_supermarket.
     */
    String categoryTypes[] = {"all","food","restaurant","school","atm","cafe","grocery_or_supermarket","movie_theater","beauty_salon","car_rental","liquor_store","pharmacy","shopping_mall","store","police","bank","doctor","art_gallery","gym","hospital","park"};

    /**
     * Builds the list with a one-row placeholder, sets up the toolbar, starts connecting the
     * location client, attaches autocomplete to the field and shows a loading dialog. The first
     * real search only starts once onConnected has a location.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearbyplaces);
        toolbar = (Toolbar)findViewById(R.id.toolbarfornearby);
        placeList =  (RecyclerView)findViewById(R.id.listfornarbyplaces);
        layoutManager = new LinearLayoutManager(this);
        placeList.setLayoutManager(layoutManager);
        placeList.setItemAnimator(new DefaultItemAnimator());

        // Draws a divider under each visible row. It runs from the list's left padding to its
        // width minus the right padding, starts below the child's bottom margin and is as tall as
        // the drawable's intrinsic height. Because it draws in onDraw, the divider is painted
        // beneath the rows. The drawable is looked up again on every draw.
        placeList.addItemDecoration(new RecyclerView.ItemDecoration() {
            Drawable mDivider;
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);

                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                mDivider = ContextCompat.getDrawable(Nearbyplaces.this, R.drawable.divider);

                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);

                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();

                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + mDivider.getIntrinsicHeight();

                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        });

        // A single placeholder row is shown while the location is pending. blank fills both the
        // place-id and distance slots.
        String waitTitle[] = {"Please wait "};
        String waitSubtitle[]= {"Finding you nearby places"};
        String blank[] = {"  "};


        placeAdapter = new ListMapAdapter(waitTitle,waitSubtitle,blank,blank);
        // This placeholder adapter stays until the first NearbySearch replaces it.
        placeList.setAdapter(placeAdapter);

        locationField = (AutoCompleteTextView)findViewById(R.id.textViewfornearby);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Nearby Business");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0471FB")));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The client reports back to this activity through onConnected, onConnectionSuspended and
        // onConnectionFailed. connect() returns at once, and the outcome arrives later through one
        // of those callbacks.
        apiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        apiClient.connect();
        // This text is set before the watcher below is attached, so it starts no autocomplete
        // query.
        locationField.setText("Location Not Available.Try Reload");
        // The suggestion dropdown only opens once the field holds at least two characters.
        locationField.setThreshold(2);

        // Debounces typing. Each change cancels whatever the handler has pending and posts a new
        // runnable for 1000 ms later. Typing "cafe" within a second therefore sends one query, one
        // second after the "e". Text written by code, such as the geocoded address, counts as a
        // change too, and so becomes a query a second later.
        locationField.addTextChangedListener(new TextWatcher() {
            // Parallel lists of the last response's predictions, cleared and refilled by each
            // response and read again when a suggestion is clicked.
            ArrayList descriptions = new ArrayList();
            ArrayList descriptionPlaceIds = new ArrayList();
            Handler handler = new Handler();
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(handler!=null)
                    handler.removeCallbacksAndMessages(null);

                // removeCallbacksAndMessages(null) above drops every pending runnable of this
                // handler, not only the latest one.
                handler.postDelayed(runnable(locationField.getText().toString()),1000);
            }
            private Runnable runnable(final String newText) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The runnable rereads the field when it fires, so it always uses the
                        // latest text. Spaces are removed, and the rest encoded, before the text
                        // goes into the URL query.
                        if(locationField.getText().toString().length()>0) {
                            new Autocomplete().execute(Uri.encode(locationField.getText().toString().replace(" ","")));
                        }
                    }
                };
                return runnable;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            // Autocomplete fetches predictions for the encoded text on a background thread. On the
            // UI thread it installs them as the field's dropdown and sets the click handler that
            // maps a suggestion back to its place id.
            class Autocomplete extends AsyncTask<String, Void, String>{

                @Override
                protected String doInBackground(String... params) {
                    String p = "";
                    String temp = params[0];
                    temp = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input="+ temp +"&key=YOUR_API_KEY_1&sensor=false";
                    try {
                        URL u = new URL(temp);
                        HttpURLConnection huc = (HttpURLConnection)u.openConnection();
                        huc.connect();
                        InputStream i = huc.getInputStream();
                        BufferedReader br = new BufferedReader(new InputStreamReader(i));
                        // The body is read line by line and joined without line breaks, which JSON
                        // parsing does not need. On an IOException, whatever was read before it is
                        // returned, which may be "".
                        while (true){
                            String s = br.readLine();
                            if(s==null)
                                break;
                            p+=s;
                        }
                    } catch (IOException i) {
                        i.printStackTrace();
                    }
                    return p;
                }
                @Override
                public void onPostExecute(String result){
                    try {
                        JSONObject j = null;
                        // An empty or non-JSON body throws here. The catch below then keeps the
                        // previous suggestions and their click handler.
                        JSONArray j2 = new JSONObject(result).getJSONArray("predictions");
                        // Only this query's predictions are offered.
                        descriptions.clear();
                        descriptionPlaceIds.clear();
                        for(int i=0;i<j2.length();i++){
                            j = j2.getJSONObject(i);
                            // Description and place_id are inserted at the same index, so a
                            // description's index in descriptions is that of its place id in
                            // descriptionPlaceIds.
                            descriptions.add(i,j.getString("description"));
                            descriptionPlaceIds.add(i,j.getString("place_id"));
                        }
                        if(descriptions==null)
                            descriptions.add(0, "no location");
                        // A new adapter replaces the previous query's suggestions. Its items are
                        // the same description strings, so getItem in the click handler returns a
                        // string that indexOf can find.
                        locationField.setAdapter(new ArrayAdapter<String>(Nearbyplaces.this, R.layout.nearplacelistitem, descriptions));
                        // The click listener is set again with each response. It reads both lists
                        // at click time, so it always maps into the latest predictions.
                        locationField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Picking a suggestion fetches that place's details. The nearby
                                // search is then re-run around it. The position counts the rows
                                // that the dropdown shows, which its filter may have narrowed.
                                new PickedPlace().execute(descriptionPlaceIds.get(descriptions.indexOf(locationField.getAdapter().getItem(position))).toString());
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // PickedPlace looks up the coordinates of the picked prediction with a details
            // request, moves lat and lon there and reruns the nearby search with the current
            // typeFilter. From then on, distances are measured from the picked place.
            class PickedPlace extends AsyncTask<String, Void, String> {
                ProgressDialog pd;

                @Override
                protected void onPreExecute() {
                    pd = new ProgressDialog(Nearbyplaces.this);
                    pd.setTitle("Selected places are loading ");
                    pd.setMessage("wait for a moment ");
                    pd.setCanceledOnTouchOutside(false);
                    pd.show();
                }

                @Override
                protected String doInBackground(String... params) {
                    String p = "";
                    // The place id in params[0] is replaced by the full request URL.
                    params[0] = "https://maps.googleapis.com/maps/api/place/details/json?placeid=" + params[0] + "&key=YOUR_API_KEY_1";
                    try {
                        URL u = new URL(params[0]);
                        HttpsURLConnection huc = (HttpsURLConnection) u.openConnection();
                        huc.connect();
                        InputStream i = huc.getInputStream();
                        BufferedReader br = new BufferedReader(new InputStreamReader(i));
                        while (true) {
                            String s = br.readLine();
                            if (s == null)
                                break;
                            p += s;
                        }
                    } catch (IOException i) {
                        i.printStackTrace();
                    }
                    return p;
                }

                @Override
                public void onPostExecute(String result) {
                    try {
                        JSONObject temp;

                        // The coordinates sit at result.geometry.location. If they are missing,
                        // lat and lon keep their previous values and the search below still runs
                        // around them.
                        temp = new JSONObject(result).getJSONObject("result").getJSONObject("geometry").getJSONObject("location");
                        lat = temp.getDouble("lat");
                        lon = temp.getDouble("lng");
                    } catch (JSONException j) {
                        j.printStackTrace();
                    }
                    Toast.makeText(Nearbyplaces.this, "please wait while nearby places are loaded ", Toast.LENGTH_SHORT).show();
                    pd.dismiss();
                    // typeFilter is "" only after the filter was applied with nothing selected.
                    // In that case an empty row replaces the list and no request is made.
                    if ((typeFilter.equals(""))) {
                        String blankTitle[] = {""};String blankSubtitle[] = {""};String blankPlaceId[] = {""};String blankDistance[] = {""};
                        Toast.makeText(Nearbyplaces.this,"Select some filter category first",Toast.LENGTH_SHORT).show();
                        placeAdapter = new ListMapAdapter(blankTitle, blankSubtitle,blankPlaceId,blankDistance);
                        placeList.setAdapter(placeAdapter);
                    }else if(typeFilter.startsWith("all")) {
                        // No types parameter is sent here; the radius of 2000 is read by the
                        // Places API as metres.
                        searchUrl = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=" + lat + "," + lon + "&radius=" + "2000" + "&sensor=" + true + "&key=YOUR_API_KEY_2";
                        // The joined fields are cleared so that the new search replaces the list
                        // instead of extending it.
                        joinedNames = "";
                        joinedVicinities = "";
                        joinedPlaceIds = "";
                        joinedDistances = "";
                        new NearbySearch().execute(searchUrl);
                    }else {
                        // drop the trailing "|" only if it is still there
                        if (typeFilter.endsWith("|"))
                            typeFilter = typeFilter.substring(0,typeFilter.length()-1);
                        searchUrl = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=" + lat + "," + lon + "&radius=" + "2000" + "&sensor=" + true + "&types="+typeFilter+"&key=YOUR_API_KEY_2";
                        joinedNames = "";
                        joinedVicinities = "";
                        joinedPlaceIds = "";
                        joinedDistances = "";
                        new NearbySearch().execute(searchUrl);
                    }
                }
            }
        });

        // This dialog stays up until onConnected or the first onLocationChanged dismisses it.
        pd  = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("Please wait while your location is loading");
        pd.show();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // The dialog may still be showing if no location arrived before the screen closed.
        if(pd.isShowing())
            pd.dismiss();
        // Location updates end with the screen.
        if(apiClient.isConnected())
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient,this);
        apiClient.disconnect();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_nearbyplaces, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id){
            // The Up arrow asks for confirmation; YES finishes the activity, while NO only closes
            // the dialog.
            case android.R.id.home:
                AlertDialog.Builder ad = new AlertDialog.Builder(this);
                ad.setTitle("Confirm");
                ad.setMessage("Do U really want to quit this page");
                ad.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                ad.setNegativeButton("NO ",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                ad.show();
                break;
            case R.id.filters:
                AlertDialog.Builder ad1 = new AlertDialog.Builder(this);
                ad1.setTitle("Choose categories");

                // The dialog reads selected for its initial checks, and this listener writes each
                // change back into the same array. So reopening the dialog shows the last choice,
                // even when it was never applied.
                ad1.setMultiChoiceItems(categoryLabels, selected, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position, boolean isChecked) {
                        if(isChecked){

                            selected[position] = true;
                        }else{

                            selected[position] = false;
                        }
                        // Once any specific category is checked, "All" is cleared in selected.
                        // This means "all" never ends up in typeFilter together with a specific
                        // type.
                        if(selected[0]){
                            // categoryLabels, selected and categoryTypes must keep the same length
                            // and order.
                            for(int i=1;i<selected.length;i++){
                                if(selected[i]){
                                    selected[0] = false;
                                    break;
                                }
                            }
                        }

                    }
                });
                // Apply rebuilds typeFilter from selected and starts a fresh search around the
                // current lat and lon, clearing the joined fields first.
                ad1.setNeutralButton("Apply Them", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        typeFilter="";
                        // Builds typeFilter as the selected type names, each followed by "|". For
                        // example, Food and Cafe give "food|cafe|", and selecting nothing leaves
                        // typeFilter as "".
                        for(int i=0;i<categoryTypes.length;i++){
                            if(selected[i]){
                                typeFilter+=categoryTypes[i]+"|";
                            }
                        }
                        if((typeFilter.equals(""))) {
                            String blankTitle[] = {""};String blankSubtitle[] = {""};String blankPlaceId[] = {""};String blankDistance[] = {""};
                            Toast.makeText(Nearbyplaces.this,"Select some category first",Toast.LENGTH_SHORT).show();
                            placeAdapter = new ListMapAdapter(blankTitle, blankSubtitle,blankPlaceId,blankDistance);
                            placeList.setAdapter(placeAdapter);
                        }else if(typeFilter.startsWith("all")) {
                            searchUrl = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=" + lat + "," + lon + "&radius=" + "2000" + "&sensor=" + true + "&key=YOUR_API_KEY_2";
                            joinedNames = "";
                            joinedVicinities = "";
                            joinedPlaceIds = "";
                            joinedDistances = "";
                            new NearbySearch().execute(searchUrl);
                        }else {
                            // Drops the trailing "|" so that "food|cafe|" is sent as
                            // types=food|cafe. typeFilter keeps this stripped value for the paging
                            // URL and for a later autocomplete pick.
                            typeFilter = typeFilter.substring(0,typeFilter.length()-1);
                            searchUrl = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=" + lat + "," + lon + "&radius=" + "2000" + "&sensor=" + true + "&types="+typeFilter+"&key=YOUR_API_KEY_2";
                            joinedNames = "";
                            joinedVicinities = "";
                            joinedPlaceIds = "";
                            joinedDistances = "";
                            new NearbySearch().execute(searchUrl);
                        }
                    }
                });
                ad1.show();
                break;
        }
        // Both menu cases fall through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called from onConnected just before requestLocationUpdates, which needs locationRequest to
     * be set.
     */
    public void createLocationRequest(){
        locationRequest = new LocationRequest();
        // Updates every 300000 ms, which is 5 minutes, and no more often than every 4 minutes, at
        // high accuracy.
        locationRequest.setInterval(300000);
        locationRequest.setFastestInterval(240000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every fix, including the first update after connecting, rebuilds the list around the new
        // position.
        Toast.makeText(Nearbyplaces.this,"Refreshing the list",Toast.LENGTH_SHORT).show();
        // The first update can arrive while the dialog from onCreate is still up, for example when
        // onConnected found no last location.
        if(pd.isShowing())
            pd.dismiss();

        lat = location.getLatitude();lon = location.getLongitude();
        Geocoder g = new Geocoder(this,Locale.ENGLISH);
        addressText = "";
        try {
            List<Address> la = g.getFromLocation(lat,lon,1);
            if(la.size()>0){
                for(int k=0;k<=la.get(0).getMaxAddressLineIndex();k++){
                    addressText += la.get(0).getAddressLine(k)+" ";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(!(addressText.equals(""))){
            // Through the text watcher, this address also becomes an autocomplete query one second
            // later.
            locationField.setText(addressText);
        }else {
            locationField.setText(" Location not recieved , please Reload");
        }

        // Clears the accumulators and runs the current filter's search around the new location.
        // This way the list is rebuilt instead of being appended to. With no category selected,
        // the empty row stays.
        joinedNames="";joinedVicinities="";joinedPlaceIds="";joinedDistances="";
        if(typeFilter.equals(""))
            return;
        // Adds &types= unless typeFilter starts with "all". For example, typeFilter "food|cafe" at
        // lat 10.0 and lon 20.0 gives location=10.0,20.0&radius=2000&sensor=true&types=food|cafe.
        searchUrl = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=" + lat + "," + lon + "&radius=" + "2000" + "&sensor=" + true + (typeFilter.startsWith("all") ? "" : "&types="+typeFilter) + "&key=YOUR_API_KEY_2";
        new NearbySearch().execute(searchUrl);
    }

    @Override
    public void onConnected(Bundle bundle){
        // getLastLocation can return null, for example when no fix is cached. Updates are
        // requested in both cases, so a later fix still reaches onLocationChanged.
        Location l =  LocationServices.FusedLocationApi.getLastLocation(apiClient);
        createLocationRequest();
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient,locationRequest,this);
        if(l==null) {
            pd.dismiss();
            // Offers to reload, which starts a fresh copy of this activity and finishes this one,
            // or to go back.
            AlertDialog.Builder abd = new AlertDialog.Builder(this);
            abd.setTitle("Unable to recieve Location");
            abd.setMessage("Reload the page to recieve information ");
            abd.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent gonear = new Intent(Nearbyplaces.this, Nearbyplaces.class);
                    startActivity(gonear);
                    finish();
                }
            });
            abd.setNegativeButton("Go Back", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            abd.show();
        }else{
            // Same reverse-geocoding steps as in onLocationChanged: one address, with its lines
            // joined by spaces.
            lat = l.getLatitude();lon = l.getLongitude();
            Geocoder g = new Geocoder(this,Locale.ENGLISH);
            addressText = "";
            try {
                List<Address> la = g.getFromLocation(lat,lon,1);
                if(la.size()>0) {
                    for(int k=0;k<=la.get(0).getMaxAddressLineIndex();k++){
                        addressText += la.get(0).getAddressLine(k)+" ";
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(!(addressText.equals(""))){
                locationField.setText(addressText);
            }else{
                locationField.setText(" Location not recieved , please Reload");
            }
            // The first search sends no types filter, matching the default typeFilter of "all".
            searchUrl = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=" + lat + "," + lon + "&radius=" + "2000" + "&sensor=" + true + "&key=YOUR_API_KEY_2";
            new NearbySearch().execute(searchUrl);
            // Closes the "location is loading" dialog opened in onCreate. NearbySearch shows its
            // own dialog while the search runs.
            pd.dismiss();
        }
    }

    @Override
    public void onConnectionSuspended(int i){
        // No reconnect is attempted; apiClient.connect is only called from onCreate.
        Toast.makeText(this,"Restart the page",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult){
        // The connection result is not inspected; every failure shows the same toast.
        Toast.makeText(this,"unable to find a suitable internet connection",Toast.LENGTH_SHORT).show();
    }

    /**
     * Back asks for confirmation. super.onBackPressed is not called, so NO keeps the screen open.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle("Confirm");
        ad.setMessage("Do u really want to quit this page ?");
        ad.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        ad.setNegativeButton("NO ",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        ad.show();
    }

    /**
     * PlaceDetails fetches one place's details by place id and shows its own dialog while the
     * request runs. It parses the phone, address, coordinates, website and opening state, then
     * opens Dispval with them as extras.
     */
    public class PlaceDetails extends AsyncTask<String, Void, String>{
        int k;String name4;
        ProgressDialog pd;

        @Override
        public void onPreExecute() {
            pd = new ProgressDialog(Nearbyplaces.this);
            pd.setTitle("Selected places are loading ");
            pd.setMessage("wait for a moment ");
            pd.setCanceledOnTouchOutside(false);
            pd.show();
        }
        @Override
        protected String doInBackground(String... params) {
            String p = "";
            // The place id in params[0] is replaced by the full request URL.
            params[0] = "https://maps.googleapis.com/maps/api/place/details/json?placeid=" +params[0] +"&key=YOUR_API_KEY_2";

            try {
                URL u = new URL(params[0]);
                HttpsURLConnection huc = (HttpsURLConnection)u.openConnection();
                huc.connect();
                InputStream i = huc.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(i));
                while (true){
                    String s = br.readLine();
                    if(s==null)
                        break;
                    p+=s;
                }
            } catch (IOException i) {
                i.printStackTrace();
            }
            return p;
        }
        @Override
        public void onPostExecute(String result){
            // status and hours start as "", so a place with no opening data sends empty extras.
            JSONObject jo,temp;String status="",hours="";
            pd.dismiss();
            try {
                jo = new JSONObject(result);
                jo = jo.getJSONObject("result");
                // In org.json, isNull is true both for a missing key and for a JSON null, so an
                // absent phone or website gets the fallback text.
                if(!jo.isNull("formatted_phone_number")){
                    placePhone = jo.getString("formatted_phone_number");
                }else {
                    placePhone  = "No Phone Number available";
                }
                // formatted_address is required here. Without it, getString throws and the catch
                // returns without opening the screen.
                placeAddress = jo.getString("formatted_address");

                temp =jo.getJSONObject("geometry").getJSONObject("location");
                placeLat= temp.getDouble("lat");placeLon = temp.getDouble("lng");

                if(!jo.isNull("website"))
                    placeWebsite = jo.getString("website");
                else
                    placeWebsite = "No Official website available";

                // Without opening_hours, jo stays on the result object, and open_now is looked up
                // there instead.
                if(!jo.isNull("opening_hours"))
                    jo = jo.getJSONObject("opening_hours");
                if(!jo.isNull("open_now")){
                    // getString turns a JSON boolean into "true" or "false", hence the string
                    // comparison.
                    String openNow = jo.getString("open_now");
                    if(openNow.equals("true")){
                        status = "open now";
                        // Uses the period that opens today (day 0 is Sunday), else the first one.
                        // Times come as four digits, e.g. "0930" and "2200", which become
                        // "09:30-22:00". A place open around the clock has a single period with no
                        // close, shown as "00:00-00:00".
                        JSONArray periods = jo.getJSONArray("periods");
                        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives the
                        // API's 0 to 6; on a Wednesday it gives 3. The loop keeps the last period
                        // that opens today, so with two periods on one day, the later one in the
                        // array wins.
                        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
                        jo = periods.getJSONObject(0);
                        for(int d=0;d<periods.length();d++){
                            if(periods.getJSONObject(d).getJSONObject("open").getInt("day")==today)
                                jo = periods.getJSONObject(d);
                        }
                        hours = jo.getJSONObject("open").getString("time");
                        String closeTime = jo.isNull("close") ? hours : jo.getJSONObject("close").getString("time");
                        // Each time is expected to have four characters, as in the examples above,
                        // before the colon is inserted.
                        hours = hours.substring(0,2)+":"+hours.substring(2,4);
                        closeTime = closeTime.substring(0,2)+":"+closeTime.substring(2,4);
                        hours = hours+"-"+closeTime;
                    }else{
                        status =  "shop is closed";
                    }
                }else{
                    status = "";
                }
            } catch (JSONException j) {
                j.printStackTrace();
                // A response that can't be read opens no details, which would be an earlier
                // place's.
                return;
            }
            // placeTitle comes from the clicked row, not from this response.
            Intent go = new Intent(Nearbyplaces.this,Dispval.class);
            go.putExtra("title",placeTitle);
            go.putExtra("phone",placePhone);
            go.putExtra("address",placeAddress);
            go.putExtra("website",placeWebsite);
            // doubleValue unboxes the Doubles that this method just set from the details response.
            go.putExtra("golat", placeLat.doubleValue());
            go.putExtra("golon",placeLon.doubleValue());
            go.putExtra("open",status);
            go.putExtra("time",hours);
            startActivity(go);
        }
    }

    /**
     * ListMapAdapter shows four parallel arrays, one row per index. getItemCount uses titles, so
     * the other three arrays must be at least as long.
     */
    class ListMapAdapter extends RecyclerView.Adapter<ListMapAdapter.ViewHolder>{
        String[] titles;
        String[] subtitles;
        String[] placeIds;
        String[] distances;


        public ListMapAdapter(String[] titles, String[] subtitles,String[] placeIds,String[] distances ){
            this.titles = titles;
            this.subtitles = subtitles;
            this.placeIds = placeIds;
            this.distances = distances;

            // A "NaN km" distance is shown as two spaces. This writes into the array that was
            // passed in, which the adapter then keeps.
            for(int i=0;i<distances.length;i++){
                if(distances[i].contains("NaN"))
                    distances[i] = "  ";
            }

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
            // Rows are inflated from forlist1 without being attached, because RecyclerView
            // attaches them itself.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.forlist1,viewGroup,false);
            ViewHolder vs = new ViewHolder(v);
            return vs;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i){
            viewHolder.distanceView.setText(distances[i]);
            // The tag records which title this row now shows; Load compares against it before
            // setting its bitmap.
            viewHolder.letterView.setTag(titles[i]);
            // Empty titles skip Load, whose charAt(0) needs at least one character.
            if(i>=0 && !titles[i].isEmpty())
                new Load().execute(viewHolder.letterView,titles[i]);
            // An empty title marks the no-results row, which appears when a response had no
            // results or when nothing was selected.
            if(titles[i].equals("")){
                viewHolder.titleView.setText("No such places in nearby area");
                viewHolder.subtitleView.setText("Try some other Cateogory");
            } else {
                viewHolder.titleView.setText(titles[i]);
                viewHolder.subtitleView.setText(subtitles[i]);
            }
        }
        @Override
        public int getItemCount(){return titles.length;}

        /**
         * ViewHolder finds the row's views, opens the place details on a click and installs the
         * listener that pages through further results.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            TextView titleView;TextView distanceView;TextView subtitleView;ImageView letterView;

            public ViewHolder(View con){
                super(con);
                titleView = (TextView)con.findViewById(R.id.textViewla1);
                distanceView = (TextView)con.findViewById(R.id.textViewdisapart);
                subtitleView = (TextView)con.findViewById(R.id.textViewpp1);
                letterView = (ImageView)con.findViewById(R.id.imageformainlist12);
                con.setOnClickListener(this);

                // setOnScrollListener keeps a single listener, so each new holder replaces the
                // previous one. The listener in effect reads titles from the adapter that created
                // its holder, and NextPage updates that array in place.
                placeList.setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // For example, with 20 rows loaded, titles.length-1 is 19, so paging
                        // starts once row 19 is the last visible one.
                        int pos = layoutManager.findLastVisibleItemPosition();
                        // Asks for the next page only when the last row becomes visible, once a
                        // search has given a page token (RecyclerView also calls this after a
                        // layout, e.g. of the "Please wait" row), and while no other is on its way.
                        if(pos==titles.length-1 && !nextPageToken.equals("") && !pagePending){
                            if(typeFilter.equals(""))
                                Toast.makeText(Nearbyplaces.this,"Select some category first",Toast.LENGTH_SHORT).show();
                            else if(!noMorePages) {
                                if(typeFilter.startsWith("all")) {
                                    searchUrl = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=" + lat + "," + lon + "&radius=" + "2000" + "&sensor=" + true + "&pagetoken=" + nextPageToken + "&key=YOUR_API_KEY_2";
                                    new NextPage().execute(searchUrl);
                                } else {
                                    searchUrl = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=" + lat + "," + lon + "&radius=" + "2000" + "&sensor=" + true + "&types="+typeFilter+"&pagetoken=" + nextPageToken + "&key=YOUR_API_KEY_2";
                                    new NextPage().execute(searchUrl);
                                }if(addressText.equals("")) { 
                                    Geocoder g = new Geocoder(Nearbyplaces.this, Locale.ENGLISH);
                                    try {

                                        List<Address> la = g.getFromLocation(lat, lon, 1);
                                        if (la.size() > 0) {
                                            for (int k = 0; k <= la.get(0).getMaxAddressLineIndex(); k++) {
                                                addressText += la.get(0).getAddressLine(k) + " ";
                                            }
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }if (!(addressText.equals(""))) {
                                        titleView.setText(addressText);
                                    } else {
                                        titleView.setText("Location not received , Please reload");
                                    }
                                }
                            }else{
                                Toast.makeText(Nearbyplaces.this,"No more Places of Current Category",Toast.LENGTH_SHORT).show();
                            }}
                    }
                });

            }
            @Override
            public void onClick(View v){
                // getPosition gives the clicked row's position in the adapter. An empty title
                // marks the no-results row, which opens nothing.
                int i = getPosition();
                if(!titles[i].equals("")) {
                    // Stored for the details screen, because the details response handled in
                    // PlaceDetails is not used for the title.
                    placeTitle = titles[i];
                    new PlaceDetails().execute(placeIds[i]);
                }
            }

            /**
             * NextPage fetches the next result page for the stored token and appends it to the
             * joined fields. pagePending stays true until the response is handled.
             */
            public class NextPage extends AsyncTask<String, Void, String> {
                ProgressDialog pd;
                @Override
                public void onPreExecute() {
                    // Set on the UI thread before the request starts, so the scroll listener sees
                    // it straight away.
                    pagePending = true;
                    pd = new ProgressDialog(Nearbyplaces.this);
                    pd.setMessage("Please wait while new Places are loading");
                    pd.setCanceledOnTouchOutside(false);
                    pd.show();
                }
                @Override
                protected String doInBackground(String... params) {
                    String p = "";
                    String temp = params[0];
                    // An empty URL skips the request and returns "", which onPostExecute ignores.
                    if(!temp.equals("")){
                        try {

                            URL u = new URL(temp);
                            HttpURLConnection huc = (HttpURLConnection)u.openConnection();
                            huc.connect();
                            InputStream i = huc.getInputStream();
                            BufferedReader br = new BufferedReader(new InputStreamReader(i));
                            while (true){
                                String s = br.readLine();
                                if(s==null)
                                    break;
                                p+=s;
                            }
                        } catch (IOException i) {
                            i.printStackTrace();
                        }
                    }
                    return p;
                }
                @Override
                public void onPostExecute(String result){
                    // An empty body, from a failed request or a skipped URL, leaves the list as it
                    // is. The dialog closes either way, and scrolling may ask for a page again.
                    pd.dismiss();
                    pagePending = false;
                    if(!result.equals("")){
                        try {
                            JSONObject j = new JSONObject(result);
                            // Same rule as the first load: noMorePages becomes true once the last
                            // page has arrived. After that, reaching the bottom of the list only shows
                            // a toast.
                            noMorePages = j.isNull("next_page_token");
                            if(!noMorePages)
                                nextPageToken = j.getString("next_page_token");

                            JSONArray j2 = j.getJSONArray("results");
                            int i;
                            for ( i = 0; i < j2.length(); i++) {
                                j = j2.getJSONObject(i);
                                String name = j.getString("name");
                                String near;
                                if(!j.isNull("vicinity"))
                                    near = j.getString("vicinity");
                                else
                                    near = " ";
                                JSONArray j3 = j.getJSONArray("types");
                                // Only the first listed type is shown in the subtitle.
                                String typ = j3.getString(0);
                                // For example, types starting with "car_rental" and vicinity "X"
                                // give "car rental at X". The replace also turns any underscores
                                // inside the vicinity into spaces.
                                near = typ + " at " + near;near=near.replace('_',' ');
                                String placeid = j.getString("place_id");

                                //distance

                                JSONObject temp = j.getJSONObject("geometry");
                                temp= temp.getJSONObject("location");
                                placeLat = temp.getDouble("lat");placeLon = temp.getDouble("lng");

                                // Same haversine computation as in NearbySearch, measured from the
                                // current lat/lon to the result's coordinates.
                                Double d1 = Math.toRadians(lat); Double d2 = Math.toRadians(placeLat);
                                Double dd1 = Math.toRadians((placeLat-lat));Double dd2 = Math.toRadians((placeLon-lon));
                                Double ac = Math.sin(dd1/2) * Math.sin(dd1/2) +Math.cos(d1)*Math.cos(d2)*Math.sin(dd2/2)*Math.sin(dd2/2);
                                Double c = 2 *Math.atan2(Math.sqrt(ac),Math.sqrt(1-ac));
                                Double d = c*6371;
                                String g = String.format("%1.2f km",d);

                                joinedNames += name + "!";
                                joinedVicinities += near + "!";
                                joinedPlaceIds += placeid + "!";
                                joinedDistances += g + "!";
                            }

                            // NextPage does not reset the accumulators, so this split gives every
                            // page loaded so far. The adapter's arrays are replaced in place and
                            // only notified, unlike NearbySearch, which builds a new adapter.
                            titles = joinedNames.split("!");
                            subtitles = joinedVicinities.split("!");
                            placeIds = joinedPlaceIds.split("!");
                            distances = joinedDistances.split("!");

                            for(i=0;i<distances.length;i++){
                                if(distances[i].contains("NaN"))
                                    distances[i] = "  ";
                            }

                            // placeAdapter is the activity's current adapter. Its item count comes
                            // from titles.length, so the new rows appear without a new adapter.
                            placeAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }

        /**
         * Load chooses a letter image from the first character of a place name and loads it as a
         * bitmap off the UI thread. The bitmap is set only if the row still shows that name.
         */
        public class Load extends AsyncTask<Object,Void,Bitmap> {

            ImageView imageView;String placeName;
            int imageRes;Bitmap loaded;
            @Override
            protected Bitmap doInBackground(Object... params) {
                imageView = (ImageView) params[0];
                placeName = (String) params[1];
                // pick the letter image matching the first character of the name
                switch (placeName.toLowerCase().charAt(0)){

                    case 'a': imageRes = R.drawable.a;
                        break;
                    case 'b':imageRes = R.drawable.b;
                        break;
                    case 'c': imageRes = R.drawable.c;
                        break;
                    case 'd': imageRes = R.drawable.d;
                        break;
                    case 'e':imageRes = R.drawable.ecapital;
                        break;
                    case 'f':imageRes = R.drawable.f;
                        break;
                    case 'g': imageRes = R.drawable.g;
                        break;
                    case 'h': imageRes = R.drawable.h;
                        break;
                    case 'i': imageRes = R.drawable.i;
                        break;
                    case 'j': imageRes = R.drawable.j;
                        break;
                    case 'k':imageRes = R.drawable.k;
                        break;
                    case 'l': imageRes = R.drawable.l;
                        break;
                    case 'm': imageRes = R.drawable.m;
                        break;
                    case 'n':imageRes = R.drawable.n;
                        break;
                    case 'o': imageRes = R.drawable.o;
                        break;
                    case 'p': imageRes = R.drawable.p;
                        break;
                    case 'q': imageRes = R.drawable.q;
                        break;
                    case 'r': imageRes = R.drawable.r;
                        break;
                    case 's': imageRes = R.drawable.s;
                        break;
                    case 't': imageRes = R.drawable.t;
                        break;
                    case 'u': imageRes = R.drawable.u;
                        break;
                    case 'v': imageRes = R.drawable.v;
                        break;
                    case 'w': imageRes = R.drawable.w;
                        break;
                    case 'x': imageRes = R.drawable.x;
                        break;
                    case 'y': imageRes = R.drawable.y;
                        break;
                    case 'z': imageRes = R.drawable.z;
                        break;
                    default: imageRes = R.drawable.num;
                        break;
                }
                try {
                    loaded = MediaStore.Images.Media.getBitmap(getContentResolver(),Uri.parse("android.resource://" + getPackageName() + "/drawable/" + imageRes));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return loaded;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A recycled row that shows another place by now keeps its own image.
                if(placeName.equals(imageView.getTag()))
                    imageView.setImageBitmap(bitmap);
            }
        }

    }

    /**
     * NearbySearch sends one nearby-search request, appends its results to the joined fields and
     * replaces the list with a new adapter built from them. Callers clear the joined fields before
     * executing it.
     */
    public class NearbySearch extends AsyncTask<String, Void, String> {
        ProgressDialog pd;
        @Override
        public void onPreExecute() {
            // Each search gets its own dialog, which onPostExecute dismisses.
            pd  = new ProgressDialog(Nearbyplaces.this);
            if(pd.isShowing())
                pd.dismiss();
            pd.setTitle("Please wait");
            pd.setMessage("While Nearby places are loading ");
            pd.setCanceledOnTouchOutside(false);
            pd.show();
        }
        @Override
        protected String doInBackground(String... params) {
            String p = "";
            String temp = params[0];
            try {
                URL u = new URL(temp);
                HttpURLConnection huc = (HttpURLConnection)u.openConnection();
                huc.connect();
                InputStream i = huc.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(i));
                while (true){
                    String s = br.readLine();
                    if(s==null)
                        break;
                    p+=s;
                }
            } catch (IOException i) {
                i.printStackTrace();
            }
            return p;
        }
        @Override
        public void onPostExecute(String result){
            // The dialog closes whatever the answer. A failed or unreadable one leaves the list as
            // it was.
            pd.dismiss();
            try {

                JSONObject j = new JSONObject(result);
                // noMorePages is true when the response has no next_page_token, meaning there is
                // no further page. The scroll listener only requests another page while it is
                // false.
                noMorePages = j.isNull("next_page_token");
                // When noMorePages is true, nextPageToken keeps its old value; the scroll
                // listener's noMorePages check is what stops paging.
                if(!noMorePages)
                    nextPageToken = j.getString("next_page_token");

                JSONArray j2 = j.getJSONArray("results");
                int i;
                for (i = 0; i < j2.length(); i++) {
                    j = j2.getJSONObject(i);
                    String name = j.getString("name");
                    String near;
                    if(!j.isNull("vicinity"))
                        near = j.getString("vicinity");
                    else
                        near = " ";
                    JSONArray j3 = j.getJSONArray("types");
                    String typ = j3.getString(0);
                    near = typ + " at " + near;near=near.replace('_',' ');
                    String placeid = j.getString("place_id");

                    //distance

                    JSONObject temp = j.getJSONObject("geometry");
                    temp= temp.getJSONObject("location");
                    // These coordinates are used just below for the distance from the current lat
                    // and lon.
                    placeLat = temp.getDouble("lat");placeLon = temp.getDouble("lng");

                    // Haversine distance, with 6371 as the Earth's mean radius in km. For a result
                    // 0.01 degrees north at the same longitude: dd1 is about 0.000174533 rad and
                    // dd2 is 0. That gives ac of about 7.615e-9 and c of about 0.000174533, so d
                    // is about 1.112, formatted as "1.11 km".
                    Double d1 = Math.toRadians(lat); Double d2 = Math.toRadians(placeLat);
                    Double dd1 = Math.toRadians((placeLat-lat));Double dd2 = Math.toRadians((placeLon-lon));
                    Double ac = Math.sin(dd1/2) * Math.sin(dd1/2) +Math.cos(d1)*Math.cos(d2)*Math.sin(dd2/2)*Math.sin(dd2/2);
                    Double c = 2 *Math.atan2(Math.sqrt(ac),Math.sqrt(1- ac));
                    Double d = c*6371;
                    String g = String.format("%1.2f km",d);

                    joinedNames += name + "!";
                    joinedVicinities += near + "!";
                    joinedPlaceIds += placeid + "!";
                    joinedDistances += g + "!";
                }

                // split drops trailing empty entries, so "A!B!" gives ["A","B"]. With no results,
                // joinedNames is "", which splits to [""], and the list shows one "No such places"
                // row.
                foundTitles = joinedNames.split("!");
                foundSubtitles = joinedVicinities.split("!");
                foundPlaceIds = joinedPlaceIds.split("!");
                foundDistances = joinedDistances.split("!");
                // A new adapter each time resets the list. Its holders install a fresh scroll
                // listener that reads these arrays.
                placeAdapter = new ListMapAdapter(foundTitles, foundSubtitles, foundPlaceIds, foundDistances);
                placeList.setAdapter(placeAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
