/*
 * Shows one listing's details taken from the launching intent: title, address, phone, website,
 * opening state and time, plus coordinates. onCreate reads every extra, binds the views, picks a
 * header colour from the title's first letter and fills in the text. onClick then uses the same
 * fields to close the screen, dial, open the website screen or open the map. The fields set in
 * onCreate are the only state the two methods share, so onClick relies on onCreate having received
 * every string extra.
 */
package com.example.ultimate.test10;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The close image and all three buttons register this activity as their listener in onCreate, and
 * onClick tells them apart by view id.
 */
public class Dispval extends Activity implements View.OnClickListener {
    String open, time;
    ImageView closeImage, colorView;
    TextView openView, titleBarView, timeView, addressView, titleView, phoneView, websiteView;
    /**
     * col holds the colour string chosen by the switch in onCreate and is parsed once for both
     * header views.
     */
    String col,title,phone,address,website;
    ImageButton callButton, websiteButton,mapButton;
    /**
     * Coordinates default to 0 when the intent lacks them and are only forwarded to the map
     * screen.
     */
    double golat,golon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_dispval);
        Intent i = getIntent();
        // getStringExtra returns null for a missing key, and title, open, phone and website are
        // dereferenced later, so the caller must supply them; the title must also be non-empty,
        // since the switch reads charAt(0).
        title = i.getStringExtra("title");
        phone = i.getStringExtra("phone");
        address = i.getStringExtra("address");
        website = i.getStringExtra("website");
        open = i.getStringExtra("open");
        time = i.getStringExtra("time");
        golat = i.getDoubleExtra("golat",0);
        golon = i.getDoubleExtra("golon",0);


        closeImage = (ImageView) findViewById(R.id.imageView1da);
        titleView = (TextView) findViewById(R.id.textViewdisp1);
        openView = (TextView) findViewById(R.id.textViewdisp5);
        addressView = (TextView) findViewById(R.id.textViewdisp2);
        // titleBarView reuses titleView's id and colorView reuses closeImage's id, so each pair
        // points at one widget and the colour set below lands on the title text and the close
        // image.
        titleBarView = (TextView) findViewById(R.id.textViewdisp1);
        colorView = (ImageView) findViewById(R.id.imageView1da);
        phoneView = (TextView) findViewById(R.id.textViewdisp3);
        websiteView = (TextView) findViewById(R.id.textViewdisp4);
        timeView = (TextView) findViewById(R.id.textViewdisp6);
        callButton= (ImageButton) findViewById(R.id.imageButton1);
        websiteButton = (ImageButton) findViewById(R.id.imageButton2);
        mapButton= (ImageButton) findViewById(R.id.imageButton3);


        // Header colour depends on the first letter of the title
        switch (title.toLowerCase().charAt(0)) {
            case 'a':
                col = "#b208dd";
                break;
            case 'b':
                col = "#ca07fb";
                break;
            case 'c':
                col = "#a807fb";
                break;
            case 'd':
                col = "#6a04b9";
                break;
            case 'e':
                col = "#4004b9";
                break;
            case 'f':
                col = "#1104b9";
                break;
            case 'g':
                col = "#0248f9";
                break;
            case 'h':
                col = "#f902df";
                break;
            case 'i':
                col = "#f90293";
                break;
            case 'j':
                col = "#f9024e";
                break;
            case 'k':
                col = "#f9024e";
                break;
            case 'l':
                col = "#03a7ad";
                break;
            case 'm':
                col = "#0361aa";
                break;
            case 'n':
                col = "#06d06a";
                break;
            case 'o':
                col = "#0eca05";
                break;
            case 'p':
                col = "#06a880";
                break;
            case 'q':
                col = "#067952";
                break;
            case 'r':
                col = "#6e047a";
                break;
            case 's':
                col = "#35a665";
                break;
            case 't':
                col = "#35a675";
                break;
            case 'u':
                col = "#2b654c";
                break;
            case 'v':
                col = "#2b652e";
                break;
            case 'w':
                col = "#245e6a";
                break;
            case 'x':
                col = "#8040ad";
                break;
            case 'y':
                col = "#640aa4";
                break;
            case 'z':
                col = "#a40a9f";
                break;

            // Any first character outside a to z after lower-casing, such as a digit, falls to
            // this colour.
            default:
                col = "#0000FF";
                break;


        }

        // Color.parseColor accepts the #rrggbb strings chosen above, and the same colour fills
        // both header views.
        colorView.setBackgroundColor(Color.parseColor(col));
        titleBarView.setBackgroundColor(Color.parseColor(col));
        titleView.setText(" " + title);
        addressView.setText("Address:   " + address);
        phoneView.setText("Phone:   " + phone);
        websiteView.setText("Website:   " + website);
        // An empty open string hides both the open label and the time; open must not be null,
        // because equals is called on it.
        if (open.equals("")) {
            openView.setVisibility(View.INVISIBLE);
            timeView.setVisibility(View.INVISIBLE);
        } else {
            openView.setText(open);
            timeView.setText("  " + time);
            timeView.setTextColor(Color.parseColor("#00FF00"));
        }

        callButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        websiteButton.setOnClickListener(this);
        mapButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imageView1da:
                finish();
                break;
            case R.id.imageButton1:
                // Dialling is skipped when the phone text contains the placeholder phrase,
                // compared case-insensitively; ACTION_CALL places the call directly, so the app
                // needs the call-phone permission.
                if(!phone.toLowerCase().contains("no phone number")){
                Intent callIntent =new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:"+phone));
                startActivity(callIntent);
                }
                break;
            case R.id.imageButton2:
                Intent web = new Intent(Dispval.this,Webb.class);
                // When the website text holds the no-website phrase, nothing starts and the Intent
                // built above is simply dropped.
                if(!website.toLowerCase().contains("no official website")){
                web.putExtra("nearby", "1");
                // substring drops the first seven characters and the last one, so a 20-character
                // value passes on the 12 characters at indexes 7 to 18; a value shorter than eight
                // characters throws StringIndexOutOfBoundsException.
                web.putExtra("website",website.substring(7,website.length()-1));
                web.putExtra("main",title);
                startActivity(web);

                }
                break;
            case R.id.imageButton3:
                // Passes the title and the coordinates received in onCreate on unchanged.
                Intent map = new Intent(Dispval.this,Mapp.class);
                map.putExtra("title",title );
                map.putExtra("golat",golat);
                map.putExtra("golon",golon);
                startActivity(map);
                break;

        }


    }
}
