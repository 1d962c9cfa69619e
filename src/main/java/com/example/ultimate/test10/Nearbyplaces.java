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
     * Category filter. It is "all" by default, "" when nothing is selected, and otherwise the
     * "|"-joined type names.
     */
    String c = "all";
    Toolbar tb1;RecyclerView lmain;RecyclerView.Adapter lmap;GoogleApiClient gac;LocationRequest lr;ProgressDialog pd;LatLngBounds llb;
    Double lat,lon,latt1,lonn1;
    String plr,name1="",near1="",placeid1="",dist1="";
    String dist[],data[],sub[],placId[];
    String formaintitle,formainphone,formainadd,formainweb;
    AutoCompleteTextView tv1;
    /**
     * nextpage holds the next_page_token from the last response that had one. disp holds the
     * reverse-geocoded address shown in tv1.
     */
    String disp="",nextpage="";
    /**
     * True when the last response had no next_page_token, meaning no more pages.
     */
    boolean formore = false;
    /**
     * True while a next-page request is on its way, so that scrolling asks for no other.
     */
    boolean pagepending = false;
    LinearLayoutManager lm;

    /**
     * cat, selected and maincat are parallel by index. cat[i] is the label shown in the filter
     * dialog, and maincat[i] is the type name put into the request.
     */
    String cat[] = {"All","Food","Restaurant","School","ATM","Cafe","Grocery","Movie Theater","Beauty Salons","Car Rental","Liquor Store","Pharmacy","Shopping Mall","Store","Police","Bank","Doctors","Art Galleries","Gym","Hospital","Park"};
    boolean selected[] = {true,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false};
    String maincat[] = {"all","food","restaurant","school","atm","cafe","grocery_or_supermarket","movie_theater","beauty_salon","car_rental","liquor_store","pharmacy","shopping_mall","store","police","bank","doctor","art_gallery","gym","hospital","park"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearbyplaces);
        tb1 = (Toolbar)findViewById(R.id.toolbarfornearby);
        lmain =  (RecyclerView)findViewById(R.id.listfornarbyplaces);
        lm = new LinearLayoutManager(this);
        lmain.setLayoutManager(lm);
        lmain.setItemAnimator(new DefaultItemAnimator());

        // Draws the divider drawable below each child, offset by its bottom margin and spanning
        // the list width inside its padding.
        lmain.addItemDecoration(new RecyclerView.ItemDecoration() {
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

                    // The divider starts just below the child's bottom margin and is as tall as
                    // the drawable's intrinsic height.
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + mDivider.getIntrinsicHeight();

                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        });

        // A single placeholder row is shown while the location is pending. olpo fills both the
        // place-id and distance slots.
        String justnotused[] = {"Please wait "};
        String oopp[]= {"Finding you nearby places"};
        String olpo[] = {"  "};


        lmap = new ListMapAdapter(justnotused,oopp,olpo,olpo);
        lmain.setAdapter(lmap);

        tv1 = (AutoCompleteTextView)findViewById(R.id.textViewfornearby);

        setSupportActionBar(tb1);
        getSupportActionBar().setTitle("Nearby Business");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0471FB")));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        gac = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        gac.connect();
        tv1.setText("Location Not Available.Try Reload");
        // Suggestions start after two typed characters.
        tv1.setThreshold(2);

        tv1.addTextChangedListener(new TextWatcher() {
            ArrayList nearpl = new ArrayList();
            ArrayList placpl = new ArrayList();
            Handler handler = new Handler();
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(handler!=null)
                    handler.removeCallbacksAndMessages(null);

                // Debounce: every text change cancels the pending lookup and schedules a new one
                // 1000 ms later. The query is sent only after a one-second pause in typing.
                handler.postDelayed(runnable(tv1.getText().toString()),1*1000);
            }
            private Runnable runnable(final String newText) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The runnable rereads the field when it fires, so it always uses the
                        // latest text. Spaces are removed, and the rest encoded, before the text
                        // goes into the URL query.
                        if(tv1.getText().toString().length()>0) {
                            new Back1().execute(Uri.encode(tv1.getText().toString().replace(" ","")));
                        }
                    }
                };
                return runnable;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            // Fetches autocomplete predictions for the typed text and installs them as the field's
            // suggestions.
            class Back1 extends AsyncTask<String, Void, String>{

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
                        JSONArray j2 = new JSONObject(result).getJSONArray("predictions");
                        // Only this query's predictions are offered.
                        nearpl.clear();
                        placpl.clear();
                        for(int i=0;i<j2.length();i++){
                            j = j2.getJSONObject(i);
                            // Description and place_id are inserted at the same index, so a
                            // description's index in nearpl is that of its place id in placpl.
                            nearpl.add(i,j.getString("description"));
                            placpl.add(i,j.getString("place_id"));
                        }
                        if(nearpl==null)
                            nearpl.add(0, "no location");
                        tv1.setAdapter(new ArrayAdapter<String>(Nearbyplaces.this, R.layout.nearplacelistitem, nearpl));
                        tv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Picking a suggestion fetches that place's details. The nearby
                                // search is then re-run around it. The position counts the rows
                                // that the dropdown shows, which its filter may have narrowed.
                                new Linepl().execute(placpl.get(nearpl.indexOf(tv1.getAdapter().getItem(position))).toString());
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Loads details for the picked suggestion, moves lat/lon to it, then searches around
            // it with the current filter.
            class Linepl extends AsyncTask<String, Void, String> {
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

                        temp = new JSONObject(result).getJSONObject("result").getJSONObject("geometry").getJSONObject("location");
                        // The chosen place replaces lat/lon. All later nearby searches, paging and
                        // distances are measured from it, not from the device location.
                        lat = temp.getDouble("lat");
                        lon = temp.getDouble("lng");
                    } catch (JSONException j) {
                        j.printStackTrace();
                    }
                    Toast.makeText(Nearbyplaces.this, "please wait while nearby places are loaded ", Toast.LENGTH_SHORT).show();
                    pd.dismiss();
                    // c is "" only after the filter was applied with nothing selected. In that
                    // case an empty row replaces the list and no request is made.
                    if ((c.equals(""))) {
                        String data[] = {""};String dat1[] = {""};String dat2[] = {""};String da1[] = {""};
                        Toast.makeText(Nearbyplaces.this,"Select some filter category first",Toast.LENGTH_SHORT).show();
                        lmap = new ListMapAdapter(data, dat1,dat2,da1);
                        lmain.setAdapter(lmap);
                    }else if(c.startsWith("all")) {
                        // A radius of 2000 means a search within 2 km of lat/lon.
                        plr = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=" + lat + "," + lon + "&radius=" + "2000" + "&sensor=" + true + "&key=YOUR_API_KEY_2";
                        // The accumulators are cleared before a fresh search. Otherwise the new
                        // results would be appended to the previous list.
                        name1 = "";
                        near1 = "";
                        placeid1 = "";
                        dist1 = "";
                        new Back().execute(plr);
                    }else {
                        // drop the trailing "|" only if it is still there
                        if (c.endsWith("|"))
                            c = c.substring(0,c.length()-1);
                        plr = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=" + lat + "," + lon + "&radius=" + "2000" + "&sensor=" + true + "&types="+c+"&key=YOUR_API_KEY_2";
                        name1 = "";
                        near1 = "";
                        placeid1 = "";
                        dist1 = "";
                        new Back().execute(plr);
                    }
                }
            }
        });

        // Stays up until a location arrives in onConnected or onLocationChanged, or until
        // onConnected finds none.
        pd  = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("Please wait while your location is loading");
        pd.show();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window.
        if(pd.isShowing())
            pd.dismiss();
        // Location updates end with the screen.
        if(gac.isConnected())
            LocationServices.FusedLocationApi.removeLocationUpdates(gac,this);
        gac.disconnect();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_nearbyplaces, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id){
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

                ad1.setMultiChoiceItems(cat, selected, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position, boolean isChecked) {
                        if(isChecked){

                            selected[position] = true;
                        }else{

                            selected[position] = false;
                        }
                        // Once any specific category is checked, "All" is cleared in selected.
                        // This means "all" never ends up in c together with a specific type.
                        if(selected[0]){
                            // The bound 21 is the length of cat, selected and maincat. All three
                            // arrays must keep the same length and order.
                            for(int i=1;i<21;i++){
                                if(selected[i]){
                                    selected[0] = false;
                                    break;
                                }
                            }
                        }

                    }
                });
                ad1.setNeutralButton("Apply Them", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        c="";
                        // Builds c as the selected type names, each followed by "|". For example,
                        // Food and Cafe give "food|cafe|", and selecting nothing leaves c as "".
                        for(int i=0;i<maincat.length;i++){
                            if(selected[i]){
                                c+=maincat[i]+"|";
                            }
                        }
                        if((c.equals(""))) {
                            String data[] = {""};String dat1[] = {""};String dat2[] = {""};String da1[] = {""};
                            Toast.makeText(Nearbyplaces.this,"Select some category first",Toast.LENGTH_SHORT).show();
                            lmap = new ListMapAdapter(data, dat1,dat2,da1);
                            lmain.setAdapter(lmap);
                        }else if(c.startsWith("all")) {
                            plr = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=" + lat + "," + lon + "&radius=" + "2000" + "&sensor=" + true + "&key=YOUR_API_KEY_2";
                            name1 = "";
                            near1 = "";
                            placeid1 = "";
                            dist1 = "";
                            new Back().execute(plr);
                        }else {
                            // Drops the trailing "|" so that "food|cafe|" is sent as
                            // types=food|cafe. c keeps this stripped value for the paging URL and
                            // for a later autocomplete pick.
                            c = c.substring(0,c.length()-1);
                            plr = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=" + lat + "," + lon + "&radius=" + "2000" + "&sensor=" + true + "&types="+c+"&key=YOUR_API_KEY_2";
                            name1 = "";
                            near1 = "";
                            placeid1 = "";
                            dist1 = "";
                            new Back().execute(plr);
                        }
                    }
                });
                ad1.show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void locreq(){
        lr = new LocationRequest();
        // Updates every 300000 ms, which is 5 minutes, and no more often than every 4 minutes, at
        // high accuracy.
        lr.setInterval(300000);
        lr.setFastestInterval(240000);
        lr.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onLocationChanged(Location location) {
        Toast.makeText(Nearbyplaces.this,"Refreshing the list",Toast.LENGTH_SHORT).show();
        // The dialog from onCreate is still showing if no location had been delivered yet.
        if(pd.isShowing())
            pd.dismiss();

        lat = location.getLatitude();lon = location.getLongitude();
        Geocoder g = new Geocoder(this,Locale.ENGLISH);
        disp = "";
        try {
            List<Address> la = g.getFromLocation(lat,lon,1);
            if(la.size()>0){
                for(int k=0;k<=la.get(0).getMaxAddressLineIndex();k++){
                    disp += la.get(0).getAddressLine(k)+" ";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(!(disp.equals(""))){
            tv1.setText(disp);
        }else {
            tv1.setText(" Location not recieved , please Reload");
        }

        // Clears the accumulators and runs the current filter's search around the new location.
        // This way the list is rebuilt instead of being appended to. With no category selected,
        // the empty row stays.
        name1="";near1="";placeid1="";dist1="";
        if(c.equals(""))
            return;
        plr = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=" + lat + "," + lon + "&radius=" + "2000" + "&sensor=" + true + (c.startsWith("all") ? "" : "&types="+c) + "&key=YOUR_API_KEY_2";
        new Back().execute(plr);
    }

    @Override
    public void onConnected(Bundle bundle){
        // The last known location gives an immediate first result. Updates are requested either
        // way so onLocationChanged can refresh later.
        Location l =  LocationServices.FusedLocationApi.getLastLocation(gac);
        locreq();
        LocationServices.FusedLocationApi.requestLocationUpdates(gac,lr,this);
        // No last known location: the waiting dialog is closed and the user can reload or leave.
        if(l==null) {
            pd.dismiss();
            AlertDialog.Builder abd = new AlertDialog.Builder(this);
            abd.setTitle("Unable to recieve Location");
            abd.setMessage("Reload the page to recieve information ");
            abd.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Reload starts a fresh instance of this activity and finishes the current
                    // one.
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
            lat = l.getLatitude();lon = l.getLongitude();
            Geocoder g = new Geocoder(this,Locale.ENGLISH);
            disp = "";
            try {
                List<Address> la = g.getFromLocation(lat,lon,1);
                if(la.size()>0) {
                    for(int k=0;k<=la.get(0).getMaxAddressLineIndex();k++){
                        disp += la.get(0).getAddressLine(k)+" ";
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(!(disp.equals(""))){
                tv1.setText(disp);
            }else{
                tv1.setText(" Location not recieved , please Reload");
            }
            // The first search sends no types filter, matching the default c of "all".
            plr = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=" + lat + "," + lon + "&radius=" + "2000" + "&sensor=" + true + "&key=YOUR_API_KEY_2";
            new Back().execute(plr);
            // Closes the "location is loading" dialog opened in onCreate. Back shows its own
            // dialog while the search runs.
            pd.dismiss();
        }
    }

    @Override
    public void onConnectionSuspended(int i){
        Toast.makeText(this,"Restart the page",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult){
        Toast.makeText(this,"unable to find a suitable internet connection",Toast.LENGTH_SHORT).show();
    }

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
     * Loads place details for a tapped row and opens Dispval with phone, address, website,
     * coordinates and opening status.
     */
    public class Liss extends AsyncTask<String, Void, String>{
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
            JSONObject jo,temp;String ds="",da2="";
            pd.dismiss();
            try {
                jo = new JSONObject(result);
                jo = jo.getJSONObject("result");
                // Absent or null fields get a placeholder text, so the details screen always
                // receives a string for phone and website.
                if(!jo.isNull("formatted_phone_number")){
                    formainphone = jo.getString("formatted_phone_number");
                }else {
                    formainphone  = "No Phone Number available";
                }
                formainadd = jo.getString("formatted_address");

                temp =jo.getJSONObject("geometry").getJSONObject("location");
                latt1= temp.getDouble("lat");lonn1 = temp.getDouble("lng");

                if(!jo.isNull("website"))
                    formainweb = jo.getString("website");
                else
                    formainweb = "No Official website available";

                // If opening_hours is missing, jo stays the result object, and open_now is then
                // looked up there.
                if(!jo.isNull("opening_hours"))
                    jo = jo.getJSONObject("opening_hours");
                if(!jo.isNull("open_now")){
                    String gg = jo.getString("open_now");
                    // open_now is read as a string, so a JSON true compares equal to "true".
                    if(gg.equals("true")){
                        ds = "open now";
                        // Uses the period that opens today (day 0 is Sunday), else the first one.
                        // Times come as four digits, e.g. "0930" and "2200", which become
                        // "09:30-22:00". A place open around the clock has a single period with no
                        // close, shown as "00:00-00:00".
                        JSONArray periods = jo.getJSONArray("periods");
                        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
                        jo = periods.getJSONObject(0);
                        for(int d=0;d<periods.length();d++){
                            if(periods.getJSONObject(d).getJSONObject("open").getInt("day")==today)
                                jo = periods.getJSONObject(d);
                        }
                        da2 = jo.getJSONObject("open").getString("time");
                        String p2 = jo.isNull("close") ? da2 : jo.getJSONObject("close").getString("time");
                        da2 = da2.substring(0,2)+":"+da2.substring(2,4);
                        p2 = p2.substring(0,2)+":"+p2.substring(2,4);
                        da2 = da2+"-"+p2;
                    }else{
                        // open_now present but not true.
                        ds =  "shop is closed";
                    }
                }else{
                    // No opening information at all gives an empty status.
                    ds = "";
                }
            } catch (JSONException j) {
                j.printStackTrace();
                // A response that can't be read opens no details, which would be an earlier
                // place's.
                return;
            }
            // The extras are taken from the activity fields, which this method has just filled
            // from the details response.
            Intent go = new Intent(Nearbyplaces.this,Dispval.class);
            go.putExtra("title",formaintitle);
            go.putExtra("phone",formainphone);
            go.putExtra("address",formainadd);
            go.putExtra("website",formainweb);
            go.putExtra("golat", latt1.doubleValue());
            go.putExtra("golon",lonn1.doubleValue());
            go.putExtra("open",ds);
            go.putExtra("time",da2);
            startActivity(go);
        }
    }

    /**
     * Rows are four parallel arrays: title, subtitle, place id and distance. An empty title marks
     * the "no places" row.
     */
    class ListMapAdapter extends RecyclerView.Adapter<ListMapAdapter.ViewHolder>{
        String[] titles;
        String[] subtitles;
        String[] placeIds;
        String[] distances;


        /**
         * All four arrays must have the same length. getItemCount uses titles alone.
         */
        public ListMapAdapter(String[] titles, String[] subtitles,String[] placeIds,String[] distances ){
            this.titles = titles;
            this.subtitles = subtitles;
            this.placeIds = placeIds;
            this.distances = distances;

            // This blanks NaN distances in the caller's array itself, because the array is stored,
            // not copied.
            for(int i=0;i<distances.length;i++){
                if(distances[i].contains("NaN"))
                    distances[i] = "  ";
            }

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.forlist1,viewGroup,false);
            ViewHolder vs = new ViewHolder(v);
            return vs;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i){
            viewHolder.tv4.setText(distances[i]);
            viewHolder.iv2.setTag(titles[i]);
            // Only non-empty titles get a letter icon. Load reads charAt(0), which needs at least
            // one character.
            if(i>=0 && !titles[i].isEmpty())
                new Load().execute(viewHolder.iv2,titles[i]);
            // An empty title is the zero-results row produced by splitting an empty accumulator,
            // or the row set up when no category was selected.
            if(titles[i].equals("")){
                viewHolder.tv1.setText("No such places in nearby area");
                viewHolder.tv2.setText("Try some other Cateogory");
            } else {
                viewHolder.tv1.setText(titles[i]);
                viewHolder.tv2.setText(subtitles[i]);
            }
        }
        @Override
        public int getItemCount(){return titles.length;}

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            TextView tv1;TextView tv4;TextView tv2;ImageView iv2;

            public ViewHolder(View con){
                super(con);
                tv1 = (TextView)con.findViewById(R.id.textViewla1);
                tv4 = (TextView)con.findViewById(R.id.textViewdisapart);
                tv2 = (TextView)con.findViewById(R.id.textViewpp1);
                iv2 = (ImageView)con.findViewById(R.id.imageformainlist12);
                con.setOnClickListener(this);

                // setOnScrollListener keeps a single listener, so each new holder replaces the one
                // set before it. The active listener reads titles from the adapter that created
                // that holder.
                lmain.setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int pos = lm.findLastVisibleItemPosition();
                        // Asks for the next page only when the last row becomes visible, once a
                        // search has given a page token (RecyclerView also calls this after a
                        // layout, e.g. of the "Please wait" row), and while no other is on its way.
                        if(pos==titles.length-1 && !nextpage.equals("") && !pagepending){
                            if(c.equals(""))
                                Toast.makeText(Nearbyplaces.this,"Select some category first",Toast.LENGTH_SHORT).show();
                            else if(!formore) {
                                if(c.startsWith("all")) {
                                    plr = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=" + lat + "," + lon + "&radius=" + "2000" + "&sensor=" + true + "&pagetoken=" + nextpage + "&key=YOUR_API_KEY_2";
                                    new Formore().execute(plr);
                                } else {
                                    plr = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=" + lat + "," + lon + "&radius=" + "2000" + "&sensor=" + true + "&types="+c+"&pagetoken=" + nextpage + "&key=YOUR_API_KEY_2";
                                    new Formore().execute(plr);
                                }if(disp.equals("")) { 
                                    Geocoder g = new Geocoder(Nearbyplaces.this, Locale.ENGLISH);
                                    try {

                                        List<Address> la = g.getFromLocation(lat, lon, 1);
                                        if (la.size() > 0) {
                                            for (int k = 0; k <= la.get(0).getMaxAddressLineIndex(); k++) {
                                                disp += la.get(0).getAddressLine(k) + " ";
                                            }
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }if (!(disp.equals(""))) {
                                        tv1.setText(disp);
                                    } else {
                                        tv1.setText("Location not received , Please reload");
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
                int i = getPosition();
                // The empty "no places" row has no place id, so taps on it are ignored.
                if(!titles[i].equals("")) {
                    // Stored for the details screen, because the details response handled in Liss
                    // is not used for the title.
                    formaintitle = titles[i];
                    new Liss().execute(placeIds[i]);
                }
            }

            /**
             * Fetches the next page of the current search and appends it to this adapter's rows.
             */
            public class Formore extends AsyncTask<String, Void, String> {
                ProgressDialog pd;
                @Override
                public void onPreExecute() {
                    pagepending = true;
                    pd = new ProgressDialog(Nearbyplaces.this);
                    pd.setMessage("Please wait while new Places are loading");
                    pd.setCanceledOnTouchOutside(false);
                    pd.show();
                }
                @Override
                protected String doInBackground(String... params) {
                    String p = "";
                    String temp = params[0];
                    // An empty URL skips the request. The empty result then leaves the list
                    // unchanged.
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
                    pagepending = false;
                    if(!result.equals("")){
                        try {
                            JSONObject j = new JSONObject(result);
                            // Same rule as the first load: formore becomes true once the last page
                            // has arrived. After that, reaching the bottom of the list only shows
                            // a toast.
                            formore = j.isNull("next_page_token");
                            if(!formore)
                                nextpage = j.getString("next_page_token");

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
                                String typ = j3.getString(0);
                                near = typ + " at " + near;near=near.replace('_',' ');
                                String placeid = j.getString("place_id");

                                //distance

                                JSONObject temp = j.getJSONObject("geometry");
                                temp= temp.getJSONObject("location");
                                latt1 = temp.getDouble("lat");lonn1 = temp.getDouble("lng");

                                // Same haversine computation as in Back, measured from the current
                                // lat/lon to the result's coordinates.
                                Double d1 = Math.toRadians(lat); Double d2 = Math.toRadians(latt1);
                                Double dd1 = Math.toRadians((latt1-lat));Double dd2 = Math.toRadians((lonn1-lon));
                                Double ac = Math.sin(dd1/2) * Math.sin(dd1/2) +Math.cos(d1)*Math.cos(d2)*Math.sin(dd2/2)*Math.sin(dd2/2);
                                Double c = 2 *Math.atan2(Math.sqrt(ac),Math.sqrt(1-ac));
                                Double d = c*6371;
                                String g = String.format("%1.2f km",d);

                                name1 += name + "!";
                                near1 += near + "!";
                                placeid1 += placeid + "!";
                                dist1 += g + "!";
                            }

                            // Formore does not reset the accumulators, so this split gives every
                            // page loaded so far. The adapter's arrays are replaced in place and
                            // only notified, unlike Back, which builds a new adapter.
                            titles = name1.split("!");
                            subtitles = near1.split("!");
                            placeIds = placeid1.split("!");
                            distances = dist1.split("!");

                            // A distance that formatted as "NaN" is shown as blank. This is the
                            // same rule the adapter constructor applies.
                            for(i=0;i<distances.length;i++){
                                if(distances[i].contains("NaN"))
                                    distances[i] = "  ";
                            }

                            lmap.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }

        /**
         * Picks a letter image for the row from the first character of the place name. It is
         * decoded off the main thread and set on the row's image view afterwards.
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
                    // Loads the chosen drawable by its numeric resource id through an
                    // android.resource URI. If decoding fails, loaded stays null.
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
     * Runs a nearby search and replaces the whole list with a new adapter built from the
     * accumulated results.
     */
    public class Back extends AsyncTask<String, Void, String> {
        ProgressDialog pd;
        @Override
        public void onPreExecute() {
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
                // formore is true when the response has no next_page_token, meaning there is no
                // further page. The scroll listener only requests another page while it is false.
                formore = j.isNull("next_page_token");
                if(!formore)
                    nextpage = j.getString("next_page_token");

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
                    latt1 = temp.getDouble("lat");lonn1 = temp.getDouble("lng");

                    // Haversine great-circle distance with an earth radius of 6371 km. For
                    // example, a point 0.01 degrees of latitude north gives about 1.745e-4 rad ×
                    // 6371, shown as "1.11 km".
                    Double d1 = Math.toRadians(lat); Double d2 = Math.toRadians(latt1);
                    Double dd1 = Math.toRadians((latt1-lat));Double dd2 = Math.toRadians((lonn1-lon));
                    Double ac = Math.sin(dd1/2) * Math.sin(dd1/2) +Math.cos(d1)*Math.cos(d2)*Math.sin(dd2/2)*Math.sin(dd2/2);
                    Double c = 2 *Math.atan2(Math.sqrt(ac),Math.sqrt(1- ac));
                    Double d = c*6371;
                    String g = String.format("%1.2f km",d);

                    // Each field is ended with "!" so that split("!") later gives one entry per
                    // result. The four strings must grow together to stay index-aligned, which
                    // relies on no name, vicinity or id containing "!".
                    name1 += name + "!";
                    near1 += near + "!";
                    placeid1 += placeid + "!";
                    dist1 += g + "!";
                }

                // With zero results the accumulators are still "", and "".split("!") gives a
                // one-element array holding "". The adapter shows that single empty title as the
                // "No such places" row.
                data = name1.split("!");
                sub = near1.split("!");
                placId = placeid1.split("!");
                dist = dist1.split("!");
                // A new adapter is set here, so rows from any earlier search or placeholder are
                // dropped.
                lmap = new ListMapAdapter(data, sub, placId, dist);
                lmain.setAdapter(lmap);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
