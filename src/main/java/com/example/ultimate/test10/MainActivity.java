/*
 * Runs the home screen: a grid of service categories with a search filter, a side drawer of
 * shortcuts, a button for nearby places, an interstitial ad and an exit confirmation. onCreate
 * builds both adapters, shows a loading dialog that a timer dismisses, and requests an ad only
 * after a fixed cut-off time when a network is up. The search callbacks swap a new GridAdapter
 * into the grid, and GridAdapter decodes each tile's bitmap in its Load task and routes taps to
 * the list screens. DrawerAdapter maps drawer taps to navigation, mail and store intents, while
 * onClick checks Play Services, network and GPS before opening the nearby screen.
 */
package com.example.ultimate.test10;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the click listener of the nearby image and as the query listener of the
 * toolbar SearchView; the grid and drawer adapters handle their own item taps.
 */
public class MainActivity extends ActionBarActivity implements View.OnClickListener, SearchView.OnQueryTextListener{

    ImageView nearbyImage;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    Toolbar toolbar;
    /**
     * Set by onClick just before the settings dialog is built, and read by its YES handler to pick
     * which settings screen to open.
     */
    boolean hasInternet, hasLocation;
    DrawerAdapter drawerAdapter;
    ProgressDialog progressDialog;
    GridView categoryGrid, drawerList;
    /**
     * Replaced whenever a search changes the visible categories; GridAdapter.getView reads this
     * field to register the item listener, so taps go to the adapter created most recently.
     */
    GridAdapter gridAdapter;
    /**
     * Names line up by position with categoryImages; both hold 19 entries, and the search code
     * indexes them together.
     */
    String[] categoryNames = {"Electronics", "Telecom", "DTH Services", "Internet Providers", "Cabs Service", "Travel", "Banks",
            "Airlines", "Gas", "Vehicle Breakdown help", "Ecommerce", "Real Estate", "Classified", "Food",
            "Entertainment", "Grocery", "Healthcare Services", "Home Improvements/ Repair", "Insurance"};

    InterstitialAd fullPageAd;
    String date;
    SimpleDateFormat dateFormat;
    Date fixeddate, presentdate;
    /**
     * categoryImages holds positions 0 to 18 into the drawable table inside Load, not resource
     * ids, while drawerImages holds real drawable ids for the drawer rows.
     */
    int[] categoryImages = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18},
            drawerImages ={R.drawable.forff,R.drawable.hom1d,R.drawable.alld,R.drawable.sug1d,R.drawable.feedd,R.drawable.rat1d};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.formaintoolbar);
        categoryGrid = (GridView) findViewById(R.id.gridView1);
        setSupportActionBar(toolbar);

        progressDialog= new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please wait while your main menu is being loaded");
        // The dialog appears at once and is closed by the timer below about 850 ms later.
        progressDialog.show();

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0471FB")));



        drawerList = (GridView) findViewById(R.id.listvv);

        drawerAdapter = new DrawerAdapter(this, drawerImages);
        drawerList.setAdapter(drawerAdapter);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawrll);
        drawerToggle=new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.opendrawe, R.string.closedrawe);
        drawerLayout.setDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        gridAdapter = new GridAdapter(this, categoryImages, categoryNames);
        categoryGrid.setAdapter(gridAdapter);

        nearbyImage = (ImageView) findViewById(R.id.imageviewfornearby);
        nearbyImage.setOnClickListener(this);


        // One-shot task after 850 ms; it dismisses the dialog only while it is still showing, so
        // an earlier dismissal does no harm.
        Timer t = new Timer();
t.schedule(new TimerTask() {
    @Override
    public void run() {
        if(progressDialog.isShowing()){

            progressDialog.dismiss();
        }
    }
},850);

        // Created once here; onBackPressed reuses it and shows it only if it has finished loading.
        fullPageAd = new InterstitialAd(this);
        fullPageAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Formatting the current time and parsing it back with the same Locale.US pattern gives
        // presentdate at whole-second precision, comparable with fixeddate.
        date = dateFormat.format(Calendar.getInstance().getTime());

            try {

                fixeddate = dateFormat.parse("2015-11-01 00:000:00");
                presentdate = dateFormat.parse(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Ads are only requested after the fixed date and when online
            if (fixeddate.compareTo(presentdate) < 0) {

                // An ad is requested only when isOnline finds a connected network.
                if (isOnline()) {

                    AdRequest adRequest = new AdRequest.Builder().build();
                    fullPageAd.loadAd(adRequest);
                    // The ad is shown here only if isLoaded already reports true right after
                    // loadAd; otherwise it waits for onBackPressed.
                    if(fullPageAd.isLoaded()){
                    fullPageAd.show();}
                }
            }



    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after state restore makes the toolbar toggle icon match whether the drawer is
        // open.
        drawerToggle.syncState();
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity if it is destroyed before
        // the timer fires.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // The toggle must see configuration changes to keep its icon in step.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        // The SearchView is the search1 item's action view; registering this activity sends each
        // keystroke to onQueryTextChange and the enter key to onQueryTextSubmit.
        SearchView sv = (SearchView) menu.findItem(R.id.search1).getActionView();
        // The hint is passed as HTML so that it is drawn in white.
        sv.setQueryHint(Html.fromHtml("<font color = #ffffff>Enter Category</font>"));
        sv.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle handles the home button first; when it consumes the tap, no other item
        // handling runs.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.sharemain:

                    // Shares a fixed plain-text message through any app that accepts ACTION_SEND;
                    // the last line appends this app's package name to a store address.
                    Intent mail = new Intent(Intent.ACTION_SEND);
                    mail.setType("text/plain");
                    mail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mail.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
                    mail.putExtra(Intent.EXTRA_SUBJECT, "Customer care numbers");
                    mail.putExtra(Intent.EXTRA_TEXT, "BSNL: 1800 180 1503\n"
                            + "Indane Gas: 18002333555\n"
                            + "SBI: 1800 425 3800\n"
                            + "Cross Road vehicle breakdown: 1800 419 0199\n"
                            + "Air India: 1800 180 1407\n"
                            + "Dr Lal Path Labs: 011 39885050\n"
                            + "Make My Trip: 1800 102 2502\n"
                            + "Flipkart: 1800 425 3547\n\n"
                            + "Get the complete list of customer care numbers, email ids, and many more only at Care 360.\n"
                            + "Download Now at https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(mail);


                // After the share the switch breaks, and the item still reaches the superclass
                // handler.
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onQueryTextChange(String query) {
        // An empty query restores the full grid; a non-empty one filters by case-insensitive
        // substring match on the category names.
        if (query.length() != 0) {
            String mainloc = "";
            int[] imgloc = new int[categoryImages.length];
            int flag1 = 0;
            for (int i = 0; i < categoryImages.length; i++) {

                if (categoryNames[i].toLowerCase().contains(query.toLowerCase())) {
                    // Matched names are joined with commas and matched positions are packed into
                    // imgloc, with flag1 counting the matches; splitting back works because no
                    // category name contains a comma.
                    mainloc += categoryNames[i] + ",";
                    imgloc[flag1] = categoryImages[i];
                    flag1++;


                }
            }
            // For the query air, Airlines and Home Improvements/ Repair match, so mainloc holds
            // both names each followed by a comma, split yields two names because the trailing
            // empty string is dropped, and matchedImages is {7, 17}. With no match, the grid keeps
            // whatever adapter it had.
            if (flag1 > 0) {
                int[] matchedImages = new int[flag1];
                String[] matchedNames = mainloc.split(",");
                for (int k = 0; k <= flag1 - 1; k++) {
                    matchedImages[k] = imgloc[k];

                }
                gridAdapter = new GridAdapter(this, matchedImages, matchedNames);
                categoryGrid.setAdapter(gridAdapter);
            }
        } else {

            gridAdapter = new GridAdapter(this, categoryImages, categoryNames);
            categoryGrid.setAdapter(gridAdapter);
        }


        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Runs the same filter as onQueryTextChange, so pressing enter shows the same result as
        // the last keystroke.
        if (query.length() != 0) {
            String mainloc = "";
            int[] imgloc = new int[categoryImages.length];
            int flag1 = 0;
            for (int i = 0; i < categoryImages.length; i++) {

                if (categoryNames[i].toLowerCase().contains(query.toLowerCase())) {
                    mainloc += categoryNames[i] + ",";
                    imgloc[flag1] = categoryImages[i];
                    flag1++;


                }
            }
            if (flag1 > 0) {
                int[] matchedImages = new int[flag1];
                String[] matchedNames = mainloc.split(",");
                for (int k = 0; k <= flag1 - 1; k++) {
                    matchedImages[k] = imgloc[k];

                }
                gridAdapter = new GridAdapter(this, matchedImages, matchedNames);
                categoryGrid.setAdapter(gridAdapter);
            }
        } else {

            gridAdapter = new GridAdapter(this, categoryImages, categoryNames);
            categoryGrid.setAdapter(gridAdapter);
        }

        return false;
    }
    public boolean isOnline() {
        // Returns true as soon as any network reports CONNECTED; a missing service or a null
        // network list both give false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] ni = cm.getAllNetworkInfo();
            if (ni != null) {

                for (int i = 0; i < ni.length; i++) {
                    if (ni[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    @Override
    public void onClick(View view) {

        // Nearby places need Play Services; without them only two toasts appear.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status == ConnectionResult.SUCCESS) {
// Google Play Services is available
            hasInternet = isOnline();
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider is checked, so network-based location alone does not count.
            hasLocation = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (hasInternet && hasLocation) {
                Intent nearby = new Intent(MainActivity.this,Nearbyplaces.class);
                startActivity(nearby);
            } else {
                AlertDialog.Builder ab = new AlertDialog.Builder(this);
                ab.setTitle("No Internet connection");
                ab.setMessage("Enable your Internet and GPS connection first");
                // The negative button is labelled YES and leads to settings; the positive one,
                // labelled NO, just cancels.
                ab.setNegativeButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Missing internet is handled first: with both off, Wi-Fi settings open,
                        // and location settings are reached only on a later tap once internet is
                        // on.
                        if(!hasInternet){
                            Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MainActivity.this.startActivity(i);

                        }
                        else if(!hasLocation){
                            Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MainActivity.this.startActivity(i);
                        }



                    }
                });
                ab.setPositiveButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();

                    }
                });
                ab.show();

            }


        } else {
// Google Play Services is not available/not supported
// Show error message
            Toast.makeText(MainActivity.this, "Sorry,we didn`t found Google Play Services on your phone", Toast.LENGTH_SHORT).show();
            Toast.makeText(MainActivity.this, "Go get Google Play Services first", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // A loaded interstitial is shown before the confirmation dialog. super.onBackPressed is
        // never called, so leaving needs the YES button, which calls finish.
        if(fullPageAd.isLoaded()){
        fullPageAd.show();}
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle("Confirm");
        ad.setMessage("Do u really want to exit from Care 360 ? ");
        ad.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        ad.setNegativeButton("NO ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        ad.show();
    }
    /**
     * Builds category tiles from parallel arrays: imageIds holds positions into Load's drawable
     * table and labels holds the matching names. getItem and getItemId return fixed placeholders,
     * so clicks rely only on the position.
     */
    public class GridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        int[] imageIds;
        ImageView itemImage;
        TextView itemText;
        Context context;
        String[] labels;

        public GridAdapter(Context context, int[] imageIds, String[] labels) {
            this.imageIds = imageIds;
            this.context = context;
            this.labels = labels;

        }

        @Override
        public int getCount() {
            // The tile count follows imageIds; labels must be at least as long, or onItemClick
            // indexes past its end.
            return imageIds.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View ConvertView, ViewGroup parent) {
            // Reuses a recycled tile when one is given and inflates forgridmain only otherwise.
            if (ConvertView == null) {
                LayoutInflater inflate = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                ConvertView = inflate.inflate(R.layout.forgridmain, parent, false);
            }

            itemImage = (ImageView) ConvertView.findViewById(R.id.imageView111);
            // Each call starts a new Load task that decodes the bitmap off the UI thread and sets
            // it when done.
            new Load().execute(itemImage,imageIds[i]);
            // Registers the gridAdapter field as the grid's item listener each time a tile is
            // built; after a search that field is the filtered adapter, so positions map to the
            // filtered labels.
            categoryGrid.setOnItemClickListener(gridAdapter);


            return ConvertView;
        }

        /**
         * Electronics opens the subcategory screen; every other label opens Listed with the name
         * under the first key. In both cases this activity finishes, so coming back needs a fresh
         * launch.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent trans = new Intent(MainActivity.this,Listed.class);
            if (labels[i].equals("Electronics")) {
                Intent subcat = new Intent(MainActivity.this,Subcat.class);
            startActivity(subcat);
            finish();
            }
            else{
                trans.putExtra("first",labels[i]);
                startActivity(trans);
            }
            finish();
        }






        /**
         * Takes the ImageView and an Integer position, indexes the 19-entry drawable table with
         * that position, and builds an android.resource URI from the numeric drawable id, so
         * position 7 selects R.drawable.airlines. Decoding runs on the background thread.
         */
        public class Load extends AsyncTask<Object, Void, Bitmap> {
        ImageView imageView ;
        Integer position;
            Bitmap bitmap;
            @Override
            protected Bitmap doInBackground(Object... params) {
                imageView = (ImageView) params[0];
                position =(Integer) params[1];
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() +
                            "/drawable/" +
                            new int[]{R.drawable.electronics,R.drawable.telecom,R.drawable.dth,R.drawable.broadband,R.drawable.carrentals1,R.drawable.travel,R.drawable.bank,R.drawable.airlines,R.drawable.gas,R.drawable.break1
                                    ,R.drawable.ecommecrce,R.drawable.property,R.drawable.classifieds,R.drawable.foodordering,R.drawable.movies,R.drawable.groceries,R.drawable.healthcare,R.drawable.homerepair,R.drawable.lifeinsurance}[position]));
                } catch (IOException e) {
                    // On IOException the bitmap field stays null, and onPostExecute leaves the
                    // image untouched.
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }

    }

    /**
     * Lists the drawer shortcut icons; onItemClick maps row positions to actions, with the first
     * row treated as a header.
     */
    public class DrawerAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{

    int[] images;
    Context context;

    public DrawerAdapter(Context context, int[] images) {
    this.images = images;
    this.context = context;}

        @Override
        public int getCount() {
            // Counts the outer drawerImages array; onCreate passes that same array as images, so
            // both lengths agree.
            return drawerImages.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View ConvertView, ViewGroup parent) {
            if (ConvertView == null) {
                LayoutInflater inflate = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                ConvertView = inflate.inflate(R.layout.fordrawerlay, parent, false);
            }


            ImageView iv1 = (ImageView) ConvertView.findViewById(R.id.imageView1);
            // setImageURI loads the icon on the UI thread through an android.resource URI built
            // from the numeric drawable id.
            iv1.setImageURI(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() +
                    "/drawable/" + images[i]));
            // As in the grid, the drawer's item listener is set while its rows are built.
            drawerList.setOnItemClickListener(drawerAdapter);


            return ConvertView;
        }

        @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int j, long l) {
            // The first drawer entry is a header, so positions are shifted by one
            switch(j-1){
                // Position 1 relaunches this activity and finishes the current one, 2 opens Listed
                // with no category, 3 and 4 open a mail composer with different subjects, and 5
                // opens the store page; position 0 gives -1, which no case matches, so a header
                // tap does nothing.
                case 0:
                    Intent gotomain = new Intent(MainActivity.this,MainActivity.class);
                    startActivity(gotomain);
                    finish();
                    break;

                case 1:
                    Intent gotoallcat = new Intent(MainActivity.this,Listed.class);
                    startActivity(gotoallcat);
                    finish();
                    break;
                case 2:
                    // ACTION_SENDTO with a mailto URI limits the choice to mail apps.
                    Intent mail2 = new Intent(Intent.ACTION_SENDTO);
                    mail2.setData(Uri.parse("mailto:contact@mail.example"));
                    mail2.putExtra(android.content.Intent.EXTRA_EMAIL, "contact@mail.example");
                    mail2.putExtra(Intent.EXTRA_SUBJECT, "Care 360 - Suggesting a website");
                    startActivity(mail2);
                    break;
                case 3:
                    Intent mail = new Intent(Intent.ACTION_SENDTO);
                    mail.setData(Uri.parse("mailto:contact@mail.example"));
                    mail.putExtra(android.content.Intent.EXTRA_EMAIL, "contact@mail.example");
                    mail.putExtra(Intent.EXTRA_SUBJECT, "I love your App because...");
                    startActivity(mail);
                    break;
                case 4:  startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));

                    break;

            }

        }
    }


}
