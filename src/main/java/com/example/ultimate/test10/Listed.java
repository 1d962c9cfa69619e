/*
 * Shows a searchable list of company names read from a local SQLite table, either for one category
 * or for all of them, and opens a detail screen when a row is tapped. onCreate opens the database
 * through DictionaryOpenHelper and seeds the table once, guarded by the FIRST_RUN flag. It then
 * fills the shared companyNames array through one of two loaders and hands that array to
 * ListAdapter. The search callbacks build new adapters from filtered copies of companyNames, and
 * each bound row starts a Load task that picks a letter icon from the name's first character. Back
 * and up navigation both choose between Subcat and MainActivity based on the "me" extra.
 */
package com.example.ultimate.test10;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the SearchView listener in onCreateOptionsMenu, so both query callbacks
 * below are driven by the action-bar search field.
 */
public class Listed extends ActionBarActivity implements SearchView.OnQueryTextListener {
    RecyclerView listView ;
    Toolbar toolbar;
    ProgressDialog pd;
    String category;
    /**
     * Static, so it is shared by every instance of this activity. Each onCreate replaces it with a
     * handle from a new helper before the loaders or the seeder use it.
     */
    static SQLiteDatabase database;
    static String lastQuery;
    static String lastSelection;
    static String lastFilter;
    /**
     * Static and shared the same way as database. The most recent onCreate decides what it holds.
     * The search callbacks always read this full array and never narrow it, so each new query
     * searches everything that was loaded.
     */
    public static String[] companyNames;
    /**
     * Holds the "me" extra. The value "1" sends up and back navigation to Subcat. Any other value,
     * or no extra at all, sends it to MainActivity.
     */
    public String fromSubcat;
    //database
    static DictionaryOpenHelper openHelper = null;
    /**
     * When the stored database carries a lower version than this, the helper's onUpgrade runs on
     * open. That drops the table and forces a reseed.
     */
    private static final int DATABASE_VERSION = 2;
    /**
     * The table has no primary key and no unique constraint, so identical KEY/NAME pairs can all
     * be stored. Only the FIRST_RUN flag keeps seeding from doubling the rows.
     */
    private static final String DICTIONARY_TABLE_CREATE = "CREATE TABLE Category(KEY TEXT, NAME TEXT);";
    /**
     * Used only by onUpgrade's DROP statement. The queries and inserts spell "Category" literally,
     * so the two must stay equal.
     */
    public static final String DICTIONARY_TABLE_NAME = "Category";
    //ad
    AdView ad;
    /**
     * date, df, fixeddate and presentdate are used only by the ad check in onCreate.
     */
    String date;
    SimpleDateFormat df;
    Date fixeddate,presentdate;
    //recycler view
    RecyclerView.Adapter listAdapter;
    /**
     * Order matters here. The views are found first, then the ad check runs, then the toolbar is
     * set up. The database must be opened and seeded before either loader runs, and the adapter is
     * created last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listed);
        toolbar = (Toolbar) findViewById(R.id.forlistedtoolbar);
        // Shown right away and dismissed by the one-second timer at the end of this method, or in
        // onDestroy if the activity closes first.
        pd = new ProgressDialog(this);
        pd.setMessage("please wait while company details are being loaded");
        pd.show();
        ad = (AdView) findViewById(R.id.adViewlisted);
        listView = (RecyclerView) findViewById(R.id.listView1);

        // The ad is requested only when isOnline finds a connected network. Offline, the ad view
        // keeps its layout visibility and the list keeps its padding.
        if (isOnline()) {
            // The same pattern formats the current time and parses both values, so the two Date
            // objects compare on the same clock.
            df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            date = df.format(Calendar.getInstance().getTime());
            try {
                fixeddate = df.parse("2015-11-01 00:000:00");
                presentdate = df.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // compareTo returns a negative value when fixeddate comes before presentdate. So equal
            // instants, or a fixed instant still in the future, leave the ad hidden.
            if (fixeddate.compareTo(presentdate) < 0) {
                ad.setVisibility(View.VISIBLE);
                // The 110 is in raw pixels, not dp. It keeps the last rows scrollable above the
                // visible ad strip.
                listView.setPadding(0, 0, 0, 110);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                // Start loading the ad in the background.
                ad.loadAd(adRequest);
            }
        }
        setSupportActionBar(toolbar);
        // The up arrow is delivered to onOptionsItemSelected as android.R.id.home, where it is
        // routed the same way as the back button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0471FB")));

        Intent ip = getIntent();
        // A category label, or null. It must match a seeded KEY exactly, including case and
        // punctuation, because loadCategoryCompanies compares with equals.
        category = ip.getStringExtra("first");
        fromSubcat = ip.getStringExtra("me");
        // A vertical linear layout, so each name takes one full-width row in array order.
        listView.setLayoutManager(new LinearLayoutManager(this));

        // The helper and the database must be open before seedCompanies or either query method
        // runs, because all of them go through the static database field.
        openHelper = new DictionaryOpenHelper(this);
        // Opening the database runs the helper's onCreate or onUpgrade first, if either is due.
        // onUpgrade clears FIRST_RUN before this line returns, so the flag read just below already
        // reflects the upgrade.
        database = openHelper.getWritableDatabase();

        SharedPreferences shared = getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        // The default is false, so a fresh install, or a preferences file cleared by onUpgrade,
        // both lead to seeding.
        boolean firstrun = shared.getBoolean("FIRST_RUN", false);
        if (firstrun == false) {
            this.seedCompanies();
            SharedPreferences.Editor editor = shared.edit();
            editor.putBoolean("FIRST_RUN", true);
            // commit writes synchronously. The flag is on disk before the list loads, so a crash
            // later in onCreate doesn't cause a second seed on the next launch.
            editor.commit();
        }
        // A non-null category takes the filtered loader. That is also what guarantees
        // loadCategoryCompanies never compares against null.
        if(category!=null){
            getSupportActionBar().setTitle(category+ " Companies");
            loadCategoryCompanies();

        }else{
            getSupportActionBar().setTitle("All Companies");
            loadAllCompanies();
        }
        // Built only after companyNames has been filled for this screen, so the first layout shows
        // the loaded names.
        listAdapter = new ListAdapter(companyNames);
        listView.setAdapter(listAdapter);
        listView.setItemAnimator(new DefaultItemAnimator());
        // Draws one divider under each child that is currently attached, spanning the list's width
        // between its left and right padding. No item offset is overridden, so the divider sits at
        // each row's bottom edge and no gap is reserved for it.
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            Drawable mDivider ;
            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(canvas, parent, state);
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                 // The drawable is fetched again on every draw pass, once for all children. Its
                 // intrinsic height sets how tall each divider is.
                 mDivider= ContextCompat.getDrawable(Listed.this, R.drawable.divider);
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);

                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                    // The top of the divider is the child's bottom plus its bottom margin. For
                    // example, a child ending at 200 px with a 0 margin and a 2 px drawable gets
                    // bounds from 200 to 202.
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + mDivider.getIntrinsicHeight();

                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(canvas);
                }
            }
        });
        // Keeps the loading dialog up for one second after onCreate. The task runs on the Timer's
        // own thread, not on the UI thread, and then ends that thread.
        Timer t=new Timer();
        TimerTask tt= new TimerTask() {
            @Override
            public void run() {
                if(pd.isShowing()){
                    pd.dismiss();

                }
                t.cancel();

            }
        };
        // The 1000 ms delay runs from the moment onCreate schedules it. It does not depend on when
        // loading finishes, because both loaders have already run synchronously by this point.
        t.schedule(tt,1000);
    }
    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is in the CONNECTED state.
     * It returns false when the service or the array is null, or when no entry is connected.
     */
    public boolean isOnline(){
        ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] ni = cm.getAllNetworkInfo();
            if(ni!=null){
                for(int i=0; i<ni.length; i++){
                    // A single connected network is enough. Any networks after it are not checked.
                    if(ni[i].getState()==NetworkInfo.State.CONNECTED){
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Loads every NAME in table order into companyNames for the all-companies view. KEY is not
     * checked here.
     */
    public void loadAllCompanies() {

            String namedb = "";
            String[] columns = new String[]{"KEY", "NAME"};
            // Every selection and ordering argument is null, so the query returns every row with
            // both columns, in whatever order SQLite scans the table.
            Cursor c = database.query("Category", columns, null, null, null, null, null);
        int nm = c.getColumnIndex("NAME");
        companyNames = new String[c.getCount()];

        // If the cursor is empty, isAfterLast is already true after moveToFirst, so the loop body
        // never runs and namedb stays empty.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // Each pass appends a name and a comma. Two rows give "x,y,", which the split below
            // turns into two entries.
            namedb = namedb + c.getString(nm) + ",";
            c.moveToNext();
        }
        c.close();
        // Names were joined with a trailing comma, and split drops trailing empty entries, so
        // "a,b," becomes {"a","b"}. A name that itself held a comma would come back as two
        // entries, so every NAME value must stay free of commas. No names give an empty list.
        companyNames = namedb.isEmpty() ? new String[0] : namedb.split(",");
    }
    /**
     * Loads into companyNames only the names filed under the current category.
     */
    public void loadCategoryCompanies() {
        String namedb = "";
        String[] columns = new String[]{"KEY", "NAME"};
        // Reads the whole table, the same as loadAllCompanies, and filters in Java rather than in
        // SQL.
        Cursor c = database.query("Category", columns, null, null, null, null, null);
        companyNames = new String[c.getCount()];
        int key = c.getColumnIndex("KEY");
        int nm = c.getColumnIndex("NAME");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // The comparison is case-sensitive and exact. A category of "banks" would match none
            // of the seeded "Banks" rows and would give an empty list.
            if (c.getString(key).equals(category)) {
                namedb = namedb + c.getString(nm) + ",";
            }
            c.moveToNext();
        }
        c.close();
        // Same join-and-split as loadAllCompanies, so the same comma-free rule applies. Only rows
        // whose KEY equals the category survive, in table order.
        companyNames = namedb.isEmpty() ? new String[0] : namedb.split(",");
    }
    /**
     * Seeds the Category table with one row per company. KEY holds the category label and NAME the
     * company. Several names appear under more than one key, so the all-companies list shows
     * repeats. A label here must equal the "first" extra character for character, or
     * loadCategoryCompanies finds nothing for that category.
     */
    public void seedCompanies() {
        // A single ContentValues is reused for every insert. Each pair of puts overwrites both
        // keys, so every insert writes only the current KEY and NAME. Each insert runs on its own,
        // without a surrounding transaction.
        ContentValues cv = new ContentValues();
        cv.put("KEY", "Airlines");
        cv.put("NAME", "Air India");
        // The insert's return value is not checked. A failed row is simply missing from both
        // lists, and seeding carries on.
        database.insert("Category", null, cv);
        cv.put("KEY", "Airlines");
        cv.put("NAME", "AirAsia India");
        database.insert("Category", null, cv);
        cv.put("KEY", "Airlines");
        cv.put("NAME", "Cathey Pacific");
        database.insert("Category", null, cv);
        cv.put("KEY", "Airlines");
        cv.put("NAME", "Emirates");
        database.insert("Category", null, cv);
        cv.put("KEY", "Airlines");
        cv.put("NAME", "Ethiad Airways");
        database.insert("Category", null, cv);
        cv.put("KEY", "Airlines");
        cv.put("NAME", "Go air");
        database.insert("Category", null, cv);
        cv.put("KEY", "Airlines");
        cv.put("NAME", "Indigo Airlines");
        database.insert("Category", null, cv);
        cv.put("KEY", "Airlines");
        cv.put("NAME", "Jet Airways");
        database.insert("Category", null, cv);
        cv.put("KEY", "Airlines");
        cv.put("NAME", "Jet Konnect");
        database.insert("Category", null, cv);
        cv.put("KEY", "Airlines");
        cv.put("NAME", "Lufthansa");
        database.insert("Category", null, cv);
        cv.put("KEY", "Airlines");
        cv.put("NAME", "Singapore Airlines");
        database.insert("Category", null, cv);
        cv.put("KEY", "Airlines");
        cv.put("NAME", "Spicejet Airlines");
        database.insert("Category", null, cv);
        cv.put("KEY", "Airlines");
        cv.put("NAME", "Vistara");
        database.insert("Category", null, cv);
        // A new KEY starts here. Rows are grouped by key only because of the order of these calls,
        // and the loaders list names in that same order.
        cv.put("KEY", "Banks");
        cv.put("NAME", "Andhra Bank");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "Axis bank");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "Bank of Baroda");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "Bank of India");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "Bank of Maharashtra");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "Canara Bank");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "Citi bank");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "Corporation Bank");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "Deutsche Bank AG");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "HDFC bank");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "HSBC");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "ICICI");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "IDBI");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "Indian Overseas Bank");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "Induslnd bank");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "ING Vysa Bank");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME","Karur Vysa Bank");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "Kotak Mahindra Bank");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "Manhattan Credit Card");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "Oriental Bank of Commerce");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "Punjab National Bank");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "SBI credit Cards");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "Standard Charted Bank");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "State Bank Of India");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "UCO bank");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "Union Bank of India");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "Vijaya Bank");
        database.insert("Category", null, cv);
        cv.put("KEY", "Banks");
        cv.put("NAME", "Yes Bank");
        database.insert("Category", null, cv);
        // This label contains a space, so the "first" extra must carry the space too.
        cv.put("KEY", "DTH Services");
        cv.put("NAME", "Airtel Digital TV");
        database.insert("Category", null, cv);
        cv.put("KEY", "DTH Services");
        cv.put("NAME", "DEN");
        database.insert("Category", null, cv);
        cv.put("KEY", "DTH Services");
        cv.put("NAME", "Dish TV");
        database.insert("Category", null, cv);
        cv.put("KEY", "DTH Services");
        cv.put("NAME", "Reliance Digital TV");
        database.insert("Category", null, cv);
        cv.put("KEY", "DTH Services");
        cv.put("NAME", "Siti Cable");
        database.insert("Category", null, cv);
        cv.put("KEY", "DTH Services");
        cv.put("NAME", "Sun Direct DTH");
        database.insert("Category", null, cv);
        cv.put("KEY", "DTH Services");
        cv.put("NAME", "Tata Sky");
        database.insert("Category", null, cv);
        cv.put("KEY", "DTH Services");
        cv.put("NAME", "Videocon d2h");
        database.insert("Category", null, cv);
        cv.put("KEY", "Cabs Service");
        cv.put("NAME", "Taxi For  Sure");
        database.insert("Category", null, cv);
        cv.put("KEY", "Cabs Service");
        cv.put("NAME", "Ola");
        database.insert("Category", null, cv);
        cv.put("KEY", "Cabs Service");
        cv.put("NAME", "Meru");
        database.insert("Category", null, cv);
        cv.put("KEY", "Cabs Service");
        cv.put("NAME", "Easy Cabs");
        database.insert("Category", null, cv);
        cv.put("KEY", "Cabs Service");
        cv.put("NAME", "Air Cab");
        database.insert("Category", null, cv);
        cv.put("KEY", "Cabs Service");
        cv.put("NAME", "Mega Cabs");
        database.insert("Category", null, cv);
        cv.put("KEY", "Cabs Service");
        cv.put("NAME", "Myles (Self Driven Car)");
        database.insert("Category", null, cv);
        // This label contains a slash and a space. Both must appear in the extra exactly as
        // written here, or the category list comes up empty.
        cv.put("KEY", "Home Improvements/ Repair");
        cv.put("NAME", "EASYFix");
        database.insert("Category", null, cv);
        cv.put("KEY", "Home Improvements/ Repair");
        cv.put("NAME", "Mr. Right");
        database.insert("Category", null, cv);
        cv.put("KEY", "Healthcare Services");
        cv.put("NAME", "Dr Lal Pathlabs");
        database.insert("Category", null, cv);
        cv.put("KEY", "Healthcare Services");
        cv.put("NAME", "HCL avitas");
        database.insert("Category", null, cv);
        cv.put("KEY", "Healthcare Services");
        cv.put("NAME", "Portea");
        database.insert("Category", null, cv);
        cv.put("KEY", "Healthcare Services");
        cv.put("NAME", "Practo");
        database.insert("Category", null, cv);
        cv.put("KEY", "Healthcare Services");
        cv.put("NAME", "SRL Diagnostics");
        database.insert("Category", null, cv);
        cv.put("KEY", "Vehicle Breakdown help");
        cv.put("NAME", "Cross Roads");
        database.insert("Category", null, cv);
        cv.put("KEY", "Vehicle Breakdown help");
        cv.put("NAME", "Ford Rapid Road Assistance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Vehicle Breakdown help");
        cv.put("NAME", "Hyundai Road Side Aassistance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Vehicle Breakdown help");
        cv.put("NAME", "Maruti On Road Support");
        database.insert("Category", null, cv);
        cv.put("KEY", "Vehicle Breakdown help");
        cv.put("NAME", "Volkswagen Roadside Assistance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Entertainment");
        cv.put("NAME", "Bookmyshow");
        database.insert("Category", null, cv);
        cv.put("KEY", "Entertainment");
        cv.put("NAME", "PVR");
        database.insert("Category", null, cv);
        cv.put("KEY", "Gas");
        cv.put("NAME", "Bharat Gas");
        database.insert("Category", null, cv);
        cv.put("KEY", "Gas");
        cv.put("NAME", "Indane gas");
        database.insert("Category", null, cv);
        cv.put("KEY", "Gas");
        cv.put("NAME", "HP gas");
        database.insert("Category", null, cv);
        cv.put("KEY", "Real Estate");
        cv.put("NAME", "Common Floor");
        database.insert("Category", null, cv);
        cv.put("KEY", "Real Estate");
        cv.put("NAME", "Magic Bricks");
        database.insert("Category", null, cv);
        cv.put("KEY", "Real Estate");
        cv.put("NAME", "99acres");
        database.insert("Category", null, cv);
        cv.put("KEY", "Real Estate");
        cv.put("NAME", "Housing");
        database.insert("Category", null, cv);
        cv.put("KEY", "Classified");
        cv.put("NAME", "olx");
        database.insert("Category", null, cv);
        cv.put("KEY", "Classified");
        cv.put("NAME", "quickr");
        database.insert("Category", null, cv);
        cv.put("KEY", "Classified");
        cv.put("NAME", "Just Dial");
        database.insert("Category", null, cv);
        cv.put("KEY", "Classified");
        cv.put("NAME", "Sulekha");
        database.insert("Category", null, cv);
        cv.put("KEY", "Insurance");
        cv.put("NAME", "AEGON religare Life Insurance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Insurance");
        cv.put("NAME", "Aviva India");
        database.insert("Category", null, cv);
        cv.put("KEY", "Insurance");
        cv.put("NAME", "Bajaj Allianz Life Insurance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Insurance");
        cv.put("NAME", "Bharti AXA Life Insurance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Insurance");
        cv.put("NAME", "Birla Sun Insurance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Insurance");
        cv.put("NAME", "Canara HSBC Oriental Bank Insurance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Insurance");
        cv.put("NAME", "DHFL Pramerica Life Insurance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Insurance");
        cv.put("NAME", "Edelweiss Tokio Life Insurance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Insurance");
        cv.put("NAME", "Exide Life Insurance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Insurance");
        cv.put("NAME", "Future Generali Life Insurance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Insurance");
        cv.put("NAME", "HDFC Standard Life Insurance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Insurance");
        cv.put("NAME", "ICICI Prudential Life Insurance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Insurance");
        cv.put("NAME", "IDBI Federal Life Insurance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Insurance");
        cv.put("NAME", "India First Life Insurance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Insurance");
        cv.put("NAME", "Kotak Life Insurance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Insurance");
        cv.put("NAME", "Max Life Insurance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Insurance");
        cv.put("NAME", "PNB Metlife India Insurance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Insurance");
        cv.put("NAME", "Reliance Life Insurance Company");
        database.insert("Category", null, cv);
        cv.put("KEY", "Insurance");
        cv.put("NAME", "SBI Life Insurance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Insurance");
        cv.put("NAME", "Shriram Life Insurance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Insurance");
        cv.put("NAME", "Star Union Dai-ichi Life Insurance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Insurance");
        cv.put("NAME", "TATA AIA Life Insurance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Telecom");
        cv.put("NAME", "airtel");
        database.insert("Category", null, cv);
        cv.put("KEY", "Telecom");
        cv.put("NAME","aircel");
        database.insert("Category", null, cv);
        cv.put("KEY", "Telecom");
        cv.put("NAME", "vodafone");
        database.insert("Category", null, cv);
        cv.put("KEY", "Telecom");
        cv.put("NAME", "reliance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Telecom");
        cv.put("NAME", "bsnl");
        database.insert("Category", null, cv);
        cv.put("KEY", "Telecom");
        cv.put("NAME", "idea");
        database.insert("Category", null, cv);
        cv.put("KEY", "Telecom");
        cv.put("NAME", "tata docomo");
        database.insert("Category", null, cv);
        cv.put("KEY", "Telecom");
        cv.put("NAME", "Mtnl");
        database.insert("Category", null, cv);
        cv.put("KEY", "Grocery");
        cv.put("NAME", "Bigbasket");
        database.insert("Category", null, cv);
        cv.put("KEY", "Grocery");
        cv.put("NAME", "local banya");
        database.insert("Category", null, cv);
        cv.put("KEY", "Grocery");
        cv.put("NAME", "grofers");
        database.insert("Category", null, cv);
        cv.put("KEY", "Grocery");
        cv.put("NAME", "Aaram Shop");
        database.insert("Category", null, cv);
        cv.put("KEY", "Grocery");
        cv.put("NAME", "Infibeam Grocery");
        database.insert("Category", null, cv);
        cv.put("KEY", "Travel");
        cv.put("NAME", "expedia");
        database.insert("Category", null, cv);
        cv.put("KEY", "Travel");
        cv.put("NAME", "makemytrip");
        database.insert("Category", null, cv);
        cv.put("KEY", "Travel");
        cv.put("NAME", "goibibo");
        database.insert("Category", null, cv);
        cv.put("KEY", "Travel");
        cv.put("NAME", "Yatra");
        database.insert("Category", null, cv);
        cv.put("KEY", "Travel");
        cv.put("NAME", "red bus");
        database.insert("Category", null, cv);
        cv.put("KEY", "Travel");
        cv.put("NAME", "Irctc");
        database.insert("Category", null, cv);
        cv.put("KEY", "Travel");
        cv.put("NAME", "Travel Yari");
        database.insert("Category", null, cv);
        cv.put("KEY", "Internet Providers");
        cv.put("NAME", "airtel");
        database.insert("Category", null, cv);
        cv.put("KEY", "Internet Providers");
        cv.put("NAME", "reliance");
        database.insert("Category", null, cv);
        cv.put("KEY", "Internet Providers");
        cv.put("NAME", "tata photon");
        database.insert("Category", null, cv);
        cv.put("KEY", "Internet Providers");
        cv.put("NAME", "tikona");
        database.insert("Category", null, cv);
        cv.put("KEY", "Internet Providers");
        cv.put("NAME", "mtnl");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ecommerce");
        cv.put("NAME", "Bigbasket");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ecommerce");
        cv.put("NAME", "local banya");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ecommerce");
        cv.put("NAME", "grofers");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ecommerce");
        cv.put("NAME", "shopclues");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ecommerce");
        cv.put("NAME", "pepperfry");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ecommerce");
        cv.put("NAME", "urbanladder");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ecommerce");
        cv.put("NAME", "fabfurnish");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ecommerce");
        cv.put("NAME", "zivame");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ecommerce");
        cv.put("NAME", "lenskart");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ecommerce");
        cv.put("NAME", "ferns n petal");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ecommerce");
        cv.put("NAME", "printvenue");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ecommerce");
        cv.put("NAME", "peppertap");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ecommerce");
        cv.put("NAME", "flipkart");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ecommerce");
        cv.put("NAME", "snapdeal");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ecommerce");
        cv.put("NAME", "amazon");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ecommerce");
        cv.put("NAME", "ebay");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ecommerce");
        cv.put("NAME", "paytm");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ecommerce");
        cv.put("NAME", "myntra");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ecommerce");
        cv.put("NAME", "jabong");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ecommerce");
        cv.put("NAME", "freecharge");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ecommerce");
        cv.put("NAME", "mobikwik");
        database.insert("Category", null, cv);
        cv.put("KEY", "Food");
        cv.put("NAME", "food panda");
        database.insert("Category", null, cv);
        cv.put("KEY", "Food");
        cv.put("NAME", "Zomato");
        database.insert("Category", null, cv);
        cv.put("KEY", "Food");
        cv.put("NAME", "Tinyowl");
        database.insert("Category", null, cv);
        cv.put("KEY", "Food");
        cv.put("NAME", "Swiggy");
        database.insert("Category", null, cv);
        cv.put("KEY", "TV");
        cv.put("NAME", "BPL");
        database.insert("Category", null, cv);
        cv.put("KEY", "TV");
        cv.put("NAME", "Micromax");
        database.insert("Category", null, cv);
        cv.put("KEY", "TV");
        cv.put("NAME", "LG");
        database.insert("Category", null, cv);
        cv.put("KEY", "TV");
        cv.put("NAME", "Samsung");
        database.insert("Category", null, cv);
        cv.put("KEY", "TV");
        cv.put("NAME", "Sony");
        database.insert("Category", null, cv);
        cv.put("KEY", "TV");
        cv.put("NAME", "Philips");
        database.insert("Category", null, cv);
        cv.put("KEY", "TV");
        cv.put("NAME", "Panasonic");
        database.insert("Category", null, cv);
        cv.put("KEY", "Laptops");
        cv.put("NAME", "Hp");
        database.insert("Category", null, cv);
        cv.put("KEY", "Laptops");
        cv.put("NAME", "Acer");
        database.insert("Category", null, cv);
        cv.put("KEY", "Laptops");
        cv.put("NAME", "Apple");
        database.insert("Category", null, cv);
        cv.put("KEY", "Laptops");
        cv.put("NAME", "Asus");
        database.insert("Category", null, cv);
        cv.put("KEY", "Laptops");
        cv.put("NAME", "Dell");
        database.insert("Category", null, cv);
        cv.put("KEY", "Laptops");
        cv.put("NAME", "Lenovo");
        database.insert("Category", null, cv);
        cv.put("KEY", "Laptops");
        cv.put("NAME", "Toshiba");
        database.insert("Category", null, cv);
        cv.put("KEY", "Mobiles");
        cv.put("NAME", "Microsoft");
        database.insert("Category", null, cv);
        cv.put("KEY", "Mobiles");
        cv.put("NAME", "Motorola");
        database.insert("Category", null, cv);
        cv.put("KEY", "Mobiles");
        cv.put("NAME", "Mi");
        database.insert("Category", null, cv);
        cv.put("KEY", "Mobiles");
        cv.put("NAME", "Oneplus");
        database.insert("Category", null, cv);
        cv.put("KEY", "Mobiles");
        cv.put("NAME", "Samsung");
        database.insert("Category", null, cv);
        cv.put("KEY", "Mobiles");
        cv.put("NAME", "Apple");
        database.insert("Category", null, cv);
        cv.put("KEY", "Mobiles");
        // This NAME ends with a space. The search's substring match still finds it, but it is a
        // different string from the same name without the space under other keys.
        cv.put("NAME", "Sony ");
        database.insert("Category", null, cv);
        cv.put("KEY", "Mobiles");
        cv.put("NAME", "Lava");
        database.insert("Category", null, cv);
        cv.put("KEY", "Cameras");
        cv.put("NAME", "Nikon");
        database.insert("Category", null, cv);
        cv.put("KEY", "Cameras");
        cv.put("NAME", "Canon");
        database.insert("Category", null, cv);
        cv.put("KEY", "Cameras");
        cv.put("NAME", "Sony");
        database.insert("Category", null, cv);
        cv.put("KEY", "Cameras");
        cv.put("NAME", "Panasonic");
        database.insert("Category", null, cv);
        cv.put("KEY", "Cameras");
        cv.put("NAME", "Samsung");
        database.insert("Category", null, cv);
        // Labels with an ampersand, such as this one and "Datacards&Pendrives", must be passed
        // verbatim, with the same spacing around the symbol.
        cv.put("KEY", "Audio & Video");
        cv.put("NAME", "Philips");
        database.insert("Category", null, cv);
        cv.put("KEY", "Audio & Video");
        cv.put("NAME", "Apple");
        database.insert("Category", null, cv);
        cv.put("KEY", "Audio & Video");
        cv.put("NAME", "Motorola");
        database.insert("Category", null, cv);
        cv.put("KEY", "Audio & Video");
        cv.put("NAME", "Jbl");
        database.insert("Category", null, cv);
        cv.put("KEY", "Audio & Video");
        cv.put("NAME", "Iball");
        database.insert("Category", null, cv);
        cv.put("KEY", "Audio & Video");
        cv.put("NAME", "Panasonic");
        database.insert("Category", null, cv);
        // This label starts in lowercase. The toolbar title shows it as stored, followed by "
        // Companies".
        cv.put("KEY", "washing machines");
        cv.put("NAME", "Onida");
        database.insert("Category", null, cv);
        cv.put("KEY", "washing machines");
        cv.put("NAME", "LG");
        database.insert("Category", null, cv);
        cv.put("KEY", "washing machines");
        cv.put("NAME", "Samsung");
        database.insert("Category", null, cv);
        cv.put("KEY", "washing machines");
        cv.put("NAME", "videocon");
        database.insert("Category", null, cv);
        cv.put("KEY", "washing machines");
        cv.put("NAME", "Haier");
        database.insert("Category", null, cv);
        cv.put("KEY", "washing machines");
        cv.put("NAME", "Godrej");
        database.insert("Category", null, cv);
        cv.put("KEY", "washing machines");
        cv.put("NAME", "Hitachi");
        database.insert("Category", null, cv);
        cv.put("KEY", "Refrigrator");
        cv.put("NAME", "Whirlpool");
        database.insert("Category", null, cv);
        cv.put("KEY", "Refrigrator");
        cv.put("NAME", "Electrolux");
        database.insert("Category", null, cv);
        cv.put("KEY", "Refrigrator");
        cv.put("NAME", "LG");
        database.insert("Category", null, cv);
        cv.put("KEY", "Refrigrator");
        cv.put("NAME", "Samsung");
        database.insert("Category", null, cv);
        cv.put("KEY", "Refrigrator");
        cv.put("NAME", "Videocon");
        database.insert("Category", null, cv);
        cv.put("KEY", "Refrigrator");
        cv.put("NAME", "Haier");
        database.insert("Category", null, cv);
        cv.put("KEY", "Refrigrator");
        cv.put("NAME", "Godrej");
        database.insert("Category", null, cv);
        // This label includes a backtick. Any caller building the extra must reproduce that
        // character exactly.
        cv.put("KEY", "Ac`s");
        cv.put("NAME", "Voltas");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ac`s");
        cv.put("NAME", "Diakin");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ac`s");
        cv.put("NAME", "Blue star");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ac`s");
        cv.put("NAME", "Carrier");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ac`s");
        cv.put("NAME", "LG");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ac`s");
        cv.put("NAME", "Samsung");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ac`s");
        cv.put("NAME", "Hitachi");
        database.insert("Category", null, cv);
        cv.put("KEY", "Ac`s");
        cv.put("NAME", "Whirlpool");
        database.insert("Category", null, cv);
        cv.put("KEY", "Water Purifier");
        cv.put("NAME", "Kent");
        database.insert("Category", null, cv);
        cv.put("KEY", "Water Purifier");
        cv.put("NAME", "Aquagaurd");
        database.insert("Category", null, cv);
        cv.put("KEY", "Water Purifier");
        cv.put("NAME", "Eureka forbes");
        database.insert("Category", null, cv);
        cv.put("KEY", "Water Purifier");
        cv.put("NAME", "Pure it");
        database.insert("Category", null, cv);
        cv.put("KEY", "Water Purifier");
        cv.put("NAME", "Whirlpool");
        database.insert("Category", null, cv);
        cv.put("KEY", "Water Purifier");
        cv.put("NAME", "Aquafresh");
        database.insert("Category", null, cv);
        cv.put("KEY", "Iron");
        cv.put("NAME", "Bajaj");
        database.insert("Category", null, cv);
        cv.put("KEY", "Iron");
        cv.put("NAME", "Usha");
        database.insert("Category", null, cv);
        cv.put("KEY", "Iron");
        cv.put("NAME", "Havells");
        database.insert("Category", null, cv);
        cv.put("KEY", "Iron");
        cv.put("NAME", "Crompton Greaves");
        database.insert("Category", null, cv);
        cv.put("KEY", "Iron");
        cv.put("NAME", "Philips");
        database.insert("Category", null, cv);
        cv.put("KEY", "Iron");
        cv.put("NAME", "Nova");
        database.insert("Category", null, cv);
        cv.put("KEY", "Printers");
        cv.put("NAME", "Hp");
        database.insert("Category", null, cv);
        cv.put("KEY", "Printers");
        cv.put("NAME", "Canon");
        database.insert("Category", null, cv);
        cv.put("KEY", "Printers");
        cv.put("NAME", "Epson");
        database.insert("Category", null, cv);
        cv.put("KEY", "Printers");
        cv.put("NAME", "Samsung");
        database.insert("Category", null, cv);
        cv.put("KEY", "Printers");
        cv.put("NAME", "Ricoh");
        database.insert("Category", null, cv);
        cv.put("KEY", "Datacards&Pendrives");
        cv.put("NAME", "Sandisk");
        database.insert("Category", null, cv);
        cv.put("KEY", "Datacards&Pendrives");
        cv.put("NAME", "Kingston");
        database.insert("Category", null, cv);
        cv.put("KEY", "Datacards&Pendrives");
        cv.put("NAME", "Hp");
        database.insert("Category", null, cv);
        cv.put("KEY", "Datacards&Pendrives");
        cv.put("NAME", "Sony");
        database.insert("Category", null, cv);
        cv.put("KEY", "Datacards&Pendrives");
        cv.put("NAME", "Toshiba");
        database.insert("Category", null, cv);
        cv.put("KEY", "Routers");
        cv.put("NAME", "Dlink");
        database.insert("Category", null, cv);
        cv.put("KEY", "Routers");
        cv.put("NAME", "Tp link");
        database.insert("Category", null, cv);
        cv.put("KEY", "Routers");
        cv.put("NAME", "Asus");
        database.insert("Category", null, cv);
        cv.put("KEY", "Routers");
        cv.put("NAME", "Iball");
        database.insert("Category", null, cv);
        cv.put("KEY", "Routers");
        cv.put("NAME", "cisco");
        database.insert("Category", null, cv);
        cv.put("KEY", "Routers");
        cv.put("NAME", "Netgear");
        database.insert("Category", null, cv);
        cv.put("KEY", "Harddisk");
        cv.put("NAME", "Seagate");
        database.insert("Category", null, cv);
        cv.put("KEY", "Harddisk");
        cv.put("NAME", "Sony");
        database.insert("Category", null, cv);
        cv.put("KEY", "Harddisk");
        cv.put("NAME", "Transcend");
        database.insert("Category", null, cv);
        cv.put("KEY", "Harddisk");
        cv.put("NAME", "Toshiba");
        database.insert("Category", null, cv);
        cv.put("KEY", "Harddisk");
        cv.put("NAME", "Apple");
        database.insert("Category", null, cv);
        cv.put("KEY", "Harddisk");
        cv.put("NAME", "Dell");
        database.insert("Category", null, cv);
        cv.put("KEY", "Grooming Devices");
        cv.put("NAME", "Gillete");
        database.insert("Category", null, cv);
        cv.put("KEY", "Grooming Devices");
        cv.put("NAME", "Philips");
        database.insert("Category", null, cv);
        cv.put("KEY", "Grooming Devices");
        cv.put("NAME", "Nova");
        database.insert("Category", null, cv);
        cv.put("KEY", "Grooming Devices");
        cv.put("NAME", "Panasonic");
        database.insert("Category", null, cv);
        cv.put("KEY", "Grooming Devices");
        cv.put("NAME", "Hitachi");
        database.insert("Category", null, cv);
        cv.put("KEY", "Fans");
        cv.put("NAME", "Havells");
        database.insert("Category", null, cv);
        cv.put("KEY", "Fans");
        cv.put("NAME", "Usha");
        database.insert("Category", null, cv);
        cv.put("KEY", "Fans");
        cv.put("NAME", "Crompton Greaves");
        database.insert("Category", null, cv);
        cv.put("KEY", "Fans");
        cv.put("NAME", "Bajaj");
        database.insert("Category", null, cv);
        cv.put("KEY", "Fans");
        cv.put("NAME", "Khaitan");
        database.insert("Category", null, cv);
        cv.put("KEY", "Fans");
        cv.put("NAME", "Luminous");
        database.insert("Category", null, cv);
        cv.put("KEY", "Kitchen Appliances");
        cv.put("NAME", "Hawkins");
        database.insert("Category", null, cv);
        cv.put("KEY", "Kitchen Appliances");
        cv.put("NAME", "Prestige");
        database.insert("Category", null, cv);
        cv.put("KEY", "Kitchen Appliances");
        cv.put("NAME", "Pigeon");
        database.insert("Category", null, cv);
        cv.put("KEY", "Kitchen Appliances");
        cv.put("NAME", "Bajaj");
        database.insert("Category", null, cv);
        cv.put("KEY", "Kitchen Appliances");
        cv.put("NAME", "Philips");
        database.insert("Category", null, cv);
        cv.put("KEY", "Kitchen Appliances");
        cv.put("NAME", "Oster");
        database.insert("Category", null, cv);
        cv.put("KEY", "Watches");
        cv.put("NAME", "Fastrack");
        database.insert("Category", null, cv);
        cv.put("KEY", "Watches");
        cv.put("NAME", "Titan");
        database.insert("Category", null, cv);
        cv.put("KEY", "Watches");
        cv.put("NAME", "Casio");
        database.insert("Category", null, cv);
        cv.put("KEY", "Watches");
        cv.put("NAME", "Sonata");
        database.insert("Category", null, cv);
        cv.put("KEY", "Watches");
        cv.put("NAME", "Fossil");
        database.insert("Category", null, cv);
        cv.put("KEY", "Watches");
        cv.put("NAME", "Tommy Hilfiger");
        database.insert("Category", null, cv);
        cv.put("KEY", "Watches");
        cv.put("NAME", "Apple");
        database.insert("Category", null, cv);
        cv.put("KEY", "Induction Cooker");
        cv.put("NAME", "Baltra");
        database.insert("Category", null, cv);
        cv.put("KEY", "Induction Cooker");
        cv.put("NAME", "Prestige");
        database.insert("Category", null, cv);
        cv.put("KEY", "Induction Cooker");
        cv.put("NAME", "Sunflame");
        database.insert("Category", null, cv);
        cv.put("KEY", "Induction Cooker");
        cv.put("NAME", "Bajaj");
        database.insert("Category", null, cv);
        cv.put("KEY", "Induction Cooker");
        cv.put("NAME", "Philips");
        database.insert("Category", null, cv);
        // The last key seeded. After the final insert, onCreate marks FIRST_RUN as true.
        cv.put("KEY", "Software");
        cv.put("NAME", "Microsoft");
        database.insert("Category", null, cv);
        cv.put("KEY", "Software");
        cv.put("NAME", "Oracle");
        database.insert("Category", null, cv);
        cv.put("KEY", "Software");
        cv.put("NAME", "SAP");
        database.insert("Category", null, cv);
        cv.put("KEY", "Software");
        cv.put("NAME", "Symantec");
        database.insert("Category", null, cv);
        cv.put("KEY", "Software");
        cv.put("NAME", "VmWare");
        database.insert("Category", null, cv);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog here when the activity closes before the timer has fired, so the
        // dialog's window does not outlive its activity.
        if(pd.isShowing()){
            pd.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_listed, menu);
        // The search item's action view is cast to the support SearchView, so the menu resource
        // must declare that class for this item.
        MenuItem searchItem = menu.findItem(R.id.searchall);
        SearchView sv = (SearchView) searchItem.getActionView();
        // Html.fromHtml produces a styled hint, so the hint text renders in white on the toolbar.
        sv.setQueryHint(Html.fromHtml("<font color = #ffffff>" +"Enter Shop Name" + "</font>"));
        sv.setOnQueryTextListener(this);

        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the home and share ids are handled here. Any other item falls through to the
        // superclass call below.
        switch(id){
            case android.R.id.home:
                if(fromSubcat!=null){
                    if(fromSubcat.equals("1")){
                        // Resetting fromSubcat before finishing has no effect outside this
                        // instance, because the new Subcat intent carries no extras.
                        fromSubcat="0";
                        Intent subc = new Intent(Listed.this, Subcat.class);
                        startActivity(subc);
                        finish();
                    }
                    else{
                        Intent okk = new Intent(Listed.this,MainActivity.class);
                        startActivity(okk);
                        finish();
                    }
                }else{
                    Intent okk = new Intent(Listed.this,MainActivity.class);
                    startActivity(okk);
                    finish();
                }
                return true;
            // Builds a plain-text send intent with a preset recipient, subject and body, and
            // leaves the choice of sending app to the system. There is no break, so after
            // startActivity control leaves the switch and returns the superclass result.
            case R.id.sharelist:
                Intent mail=new Intent(Intent.ACTION_SEND);
                mail.setType("text/plain");
                // NEW_TASK starts the chosen sending app in its own task rather than on top of
                // this activity's stack.
                mail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mail.putExtra(Intent.EXTRA_EMAIL ,new String[]{"contact@mail.example"});
                mail.putExtra(android.content.Intent.EXTRA_SUBJECT, "Customer care numbers");
                mail.putExtra(android.content.Intent.EXTRA_TEXT, "BSNL: 1800 180 1503\nIndane Gas: 18002333555\nSBI: 1800 425 3800\nCross Road vehicle breakdown: 1800 419 0199\nAir India: 1800 180 1407\nDr Lal Path Labs: 011 39885050\nMake My Trip: 1800 102 2502\nFlipkart: 1800 425 3547\n\nGet the complete list of customer care numbers, email ids, and many more only at Care 360.\nDownload Now at https://play.google.com/store/apps/details?id="+getPackageName());
                startActivity(mail);
        }

        // Reached for the share item and for any unhandled item. The home case has already
        // returned true above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Filters the full list in companyNames by case-insensitive substring. Matches keep the
        // order of companyNames. When nothing matches, the adapter is left as it was, so the
        // previous result stays visible. An empty query restores the full list.
        if(query.length()!=0){

            String joinedMatches = "";
            int matchCount = 0;

            // A linear scan over the full loaded list. Each character typed repeats the whole scan
            // and builds a new adapter.
            for(int i=0;i<companyNames.length;i++){

                // Both sides are lowercased, so a query of "ba" matches a name containing "Ba" as
                // well as "BA".
                if(companyNames[i].toLowerCase().contains(query.toLowerCase())){
                    joinedMatches = joinedMatches + companyNames[i] + ",";
                    matchCount++;
                }
            }
            if(matchCount>0){

                // Matches are joined with commas and split back, so the comma-free rule for names
                // holds here too. matchCount is above zero, so at least one real entry comes out.
                String[] matchedNames = joinedMatches.split(",");
                listAdapter = new ListAdapter(matchedNames);
                listView.setAdapter(listAdapter);
            }
        }else{
            listAdapter = new ListAdapter(companyNames);
            listView.setAdapter(listAdapter);
        }

        // Returning false lets the SearchView carry out its default handling of the text change.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Runs the same filter as onQueryTextChange when the user submits. The result matches what
        // typing the same text produced: matches in companyNames order, the previous list kept
        // when nothing matches, and the full list for an empty query.
        if(query.length()!=0){
            String joinedMatches = "";
            int matchCount = 0;

            for(int i=0;i<companyNames.length;i++){

                if(companyNames[i].toLowerCase().contains(query.toLowerCase())){
                    joinedMatches = joinedMatches + companyNames[i] + ",";
                    matchCount++;
                }
            }
            if(matchCount>0){

                // The same comma join and split as the change handler, so names containing commas
                // would split here too.
                String[] matchedNames = joinedMatches.split(",");
                listAdapter = new ListAdapter(matchedNames);
                listView.setAdapter(listAdapter);
            }
        }else{
            listAdapter = new ListAdapter(companyNames);
            listView.setAdapter(listAdapter);
        }

        // Returning false leaves the submit event to the SearchView's default action as well.
        return false;
    }
    /**
     * An inner, non-static class, so it can call the activity's getSharedPreferences in onUpgrade.
     * It therefore holds a reference to the activity that created it.
     */
    private class DictionaryOpenHelper extends SQLiteOpenHelper {

        DictionaryOpenHelper(Context c){
            // Opens or creates the file "CustomerCare.db" in the app's private database directory.
            // A null CursorFactory uses the default cursors.
            super(c, "CustomerCare.db", null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet, and again from onUpgrade after
            // the drop. It creates the table empty, and seeding happens later in Listed.onCreate.
            db.execSQL(DICTIONARY_TABLE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table with all its rows and recreates it empty through
            // onCreate, then clears FIRST_RUN so that Listed.onCreate seeds it again.
            db.execSQL("DROP TABLE " +  DICTIONARY_TABLE_NAME + ";");
            onCreate(db);
            getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE).edit().putBoolean("FIRST_RUN", false).commit();
        }
    }
    @Override
    public void onBackPressed() {
        // Mirrors the home case in onOptionsItemSelected. It never calls super, so the default
        // back behaviour is replaced by starting the chosen screen and finishing this one.
        if(fromSubcat!=null){
            if(fromSubcat.equals("1")){
                fromSubcat="0";
                Intent subc = new Intent(Listed.this, Subcat.class);
                startActivity(subc);
                finish();
            }
            else{
                Intent okk = new Intent(Listed.this,MainActivity.class);
                startActivity(okk);
                finish();
            }
        }else{
            Intent okk = new Intent(Listed.this,MainActivity.class);
            startActivity(okk);
            finish();
        }
    }
    /**
     * Shows whatever array it was constructed with: the full companyNames, or a filtered copy from
     * search. Each search builds a new adapter instead of changing this one.
     */
    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder>{
        String[] main;
        int imgloca;
        Context c;

        /**
         * Stores the array reference as given. Row count, text and click targets all come from it.
         */
        public ListAdapter(String[] items){
            this.main = items;

        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflates one row from the forlist layout, with attachToRoot false. The RecyclerView
            // adds the view itself.
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.forlist, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            // The first character is uppercased and the rest is kept as stored. For example, "olx"
            // becomes "Olx". A name must have at least one character, since charAt(0) is read.
            String sup=main[i];
            sup=sup.toUpperCase();
            viewHolder.tv1.setText(sup.charAt(0)+main[i].substring(1,main[i].length()));
            // Starts a new icon task for every bind. A scrolled row gets its image once that
            // task's onPostExecute runs on the UI thread.
            new Load().execute(viewHolder.iv,main[i]);

        }

        @Override
        public int getItemCount() {
            // Matches the array the adapter was built with, so a filtered adapter reports only the
            // matched count.
            return this.main.length;
        }
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            ImageView iv;
            TextView tv1;
            public ViewHolder(View itemView) {
                super(itemView);
                iv = (ImageView) itemView.findViewById(R.id.imageViewla1);
                tv1 = (TextView) itemView.findViewById(R.id.textViewla1);
                // The whole row view is clickable, not just the text or the icon.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                    Intent detail = new Intent(Listed.this,Detail.class);
                    // Reads from this adapter's own array, so after a search the tapped row's
                    // filtered name is what gets passed, along with the category and the "me"
                    // value used for navigating back.
                    detail.putExtra("main", main[getPosition()]);
                    detail.putExtra("flag", category);
                    detail.putExtra("me", fromSubcat);
                    startActivity(detail);
                    // Finishing here means returning from Detail cannot pop back to this list.
                    // Whatever Detail does with the "flag" and "me" extras decides the way back.
                    finish();
            }
        }
        /**
         * Takes two parameters, an ImageView followed by a name String. It chooses a letter
         * drawable in the background and sets the decoded bitmap on that view when it finishes.
         */
        public class Load extends AsyncTask<Object, Void, Bitmap> {
            int imgloca;
            ImageView imageView;
            String imageKey;
            Bitmap bitmap;
            @Override
            protected Bitmap doInBackground(Object... params) {
                // The parameters are cast by position, so the caller must pass the view first and
                // the name second, as onBindViewHolder does.
                imageView = (ImageView)params[0];
                imageKey = (String)params[1];

                // Picks a drawable from the name's lowercased first character. For example, a name
                // starting with 'Z' gives R.drawable.z. Characters outside a to z go to the
                // default case.
                switch(imageKey.toLowerCase().charAt(0)) {
                    case 'a':
                        imgloca=R.drawable.a; break;
                    case 'b':
                        imgloca=R.drawable.b; break;
                    case 'c':
                        imgloca=R.drawable.c; break;
                    case 'd':
                        imgloca=R.drawable.d; break;
                    case 'e':
                        imgloca=R.drawable.ecapital; break;
                    case 'f':
                        imgloca=R.drawable.f; break;
                    case 'g':
                        imgloca=R.drawable.g; break;
                    case 'h':
                        imgloca=R.drawable.h; break;
                    case 'i':
                        imgloca=R.drawable.i; break;
                    case 'j':
                        imgloca=R.drawable.j; break;
                    case 'k':
                        imgloca=R.drawable.k; break;
                    case 'l':
                        imgloca=R.drawable.l; break;
                    case 'm':
                        imgloca=R.drawable.m; break;
                    case 'n':
                        imgloca=R.drawable.n; break;
                    case 'o':
                        imgloca=R.drawable.o; break;
                    case 'p':
                        imgloca=R.drawable.p; break;
                    case 'q':
                        imgloca=R.drawable.q; break;
                    case 'r':
                        imgloca=R.drawable.r; break;
                    case 's':
                        imgloca=R.drawable.s; break;
                    case 't':
                        imgloca=R.drawable.t; break;
                    case 'u':
                        imgloca=R.drawable.u; break;
                    case 'v':
                        imgloca=R.drawable.v; break;
                    case 'w':
                        imgloca=R.drawable.w; break;
                    case 'x':
                        imgloca=R.drawable.x; break;
                    case 'y':
                        imgloca=R.drawable.y; break;
                    case 'z':
                        imgloca=R.drawable.z; break;
                    // Digits, punctuation and letters outside a to z all share the num drawable. A
                    // name starting with '9', for example, gets that icon.
                    default:
                        imgloca=R.drawable.num;
                }
                try {
                    // The chosen numeric resource id becomes the last path segment of an
                    // android.resource URI, and the bitmap is decoded through the content
                    // resolver. This runs on the background thread.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse("android.resource://" + getPackageName()+"/drawable/"+imgloca));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // On an IOException this is still null, because each execute uses a new Load
                // instance whose bitmap field starts out null.
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {

                // Runs on the UI thread. A null bitmap clears the ImageView instead of leaving its
                // previous image.
                imageView.setImageBitmap(bitmap);

            }
        }
    }
}
