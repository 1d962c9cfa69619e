package com.example.ultimate.test10;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Webb extends ActionBarActivity{
    WebView webView;int progressStep=0;
    Toolbar toolbar;
    /**
     * fromNearby starts as '0' but onCreate overwrites it with the extra, which may be null; the
     * back handlers check for null first.
     */
    String fromNearby="0",website,name,category,fromSubcat;
    Date fixedDate,presentdate;
    SimpleDateFormat dateFormat;
    String date;
    InterstitialAd fullpagead;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webb);
        toolbar=(Toolbar)findViewById(R.id.forwebtoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF0000")));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent=getIntent();
        fromNearby = intent.getStringExtra("nearby");
        website=intent.getStringExtra("website");
        name=intent.getStringExtra("main");
        category=intent.getStringExtra("flag");
        fromSubcat=intent.getStringExtra("me");
        webView=(WebView) findViewById(R.id.webView1);
        // Cache limit is 5 * 1024 * 1024 = 5,242,880 bytes, stored in the app's cache directory.
        // LOAD_CACHE_ELSE_NETWORK serves cached copies when present, even stale ones.
        webView.getSettings().setAppCacheMaxSize(5 * 1024 * 1024);
        webView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Loading the URL here and returning true keeps every followed link inside this WebView
        // instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // progressStep cycles 0, 1, 2, 3 and back to 0 on each progress callback, so the
                // title moves one dot pattern per callback, not per percent.
                if(progressStep==0){
                    getSupportActionBar().setTitle("Loading ..");
                    progressStep=1;
                }
                else if(progressStep==1){
                    getSupportActionBar().setTitle("Loading . . .");
                    progressStep=2;
                }
                else if(progressStep==2){
                    getSupportActionBar().setTitle("Loading .  .  .  .");
                    progressStep=3;
                }
                else{
                    getSupportActionBar().setTitle("Loading .    .    .    .    .");
                    progressStep=0;
                }
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF0000")));
                // The activity progress scale runs 0 to 10000, so the WebView's 0 to 100 is
                // multiplied by 100: 42 percent becomes 4200.
                Webb.this.setProgress(progress * 100);
               if(progress==100){
                   getSupportActionBar().setTitle("  "+name);
                   getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0471FB")));
               }
            }
        });
        webView.loadUrl("https://"+website);
        fullpagead=new InterstitialAd(this);
        fullpagead.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
        // Formatting the current time and parsing it back drops the milliseconds, so both dates
        // compare at second precision.
        date=dateFormat.format(Calendar.getInstance().getTime());
        try {
            fixedDate=dateFormat.parse("2015-11-01 00:000:00");
            presentdate=dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The ad is requested only when the fixed date is strictly earlier than now and isOnline
        // finds a connection; otherwise it never loads and the back handlers skip showing it.
        if(fixedDate.compareTo(presentdate)<0&&isOnline()){
            AdRequest adRequest=new AdRequest.Builder().build();
            fullpagead.loadAd(adRequest);
        }
    }
    public boolean isOnline(){
        ConnectivityManager connectivityManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager!=null){
            // Returns true on the first network of any type in the CONNECTED state, and false when
            // the service or the array is null or no entry is connected.
            NetworkInfo [] networkInfos=connectivityManager.getAllNetworkInfo();
            if(networkInfos!=null){
                for(int i=0;i<networkInfos.length;i++){
                    if(networkInfos[i].getState() == NetworkInfo.State.CONNECTED){
                        return  true;
                    }
                }
            }
        }
        return false;
    }
    public void finish() {
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        // Removing the decor's child views before finishing takes the WebView and toolbar off the
        // window as the screen closes.
        view.removeAllViews();
        super.finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_webb, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
 // Up follows the same two routes as onBackPressed but never shows the ad.
 if(fromNearby!=null&&fromNearby.equals("1")){
     finish();
 }
else {
     Intent detail = new Intent(Webb.this, Detail.class);
     detail.putExtra("main", name);detail.putExtra("flag", category);
     detail.putExtra("me",fromSubcat);
     startActivity(detail);
     finish();
 }
                return true;
            case R.id.share4:
                // No return follows startActivity, so control continues into default and the
                // superclass result is returned.
                Intent mail=new Intent(Intent.ACTION_SEND);
                mail.setType("text/plain");
                mail.putExtra(Intent.EXTRA_EMAIL,new String[]{"share@smartapp.example"});
                mail.putExtra(Intent.EXTRA_SUBJECT,"Hey, Did you try the single app for");
                mail.putExtra(Intent.EXTRA_TEXT,
                        " Shopping,Food Ordering,Movie Tickets,Mobile Recharge,Train Tickets,Taxi,Hotels,Real Estate,Classfieds " +
                                ",Offers, and many more \n"+
                                "Download Now if you are SmartShoppr at https://play.google.com/store/apps/details?id="+getPackageName());
                startActivity(mail);
            default:
                return super.onOptionsItemSelected(item);
        }
     }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first walks the page history; only when there is none does the default handling go
        // on to onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
        {webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if(fromNearby!=null&&fromNearby.equals("1")){
            // The ad is shown only if it finished loading; one never requested or still loading is
            // skipped and the screen just closes.
            if (fullpagead.isLoaded()) {
                fullpagead.show();
            }
            finish();
        }
        else {
            Intent detail = new Intent(Webb.this, Detail.class);
            detail.putExtra("main", name);
            detail.putExtra("flag", category);
            detail.putExtra("me",fromSubcat);
            startActivity(detail);
            if (fullpagead.isLoaded()) {
                fullpagead.show();
            }
            finish();
        }
    }
}
