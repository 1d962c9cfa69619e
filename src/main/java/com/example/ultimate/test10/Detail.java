/*
 * Looks up one company by the name in the "main" extra, shows its customer-care number and
 * website, and offers a call button and an open-site button. onCreate scans the raw companies
 * resource before binding the views, so by the time any click arrives phone and website hold
 * either the found values or their placeholder text. The "flag" category and "me" origin extras
 * are only carried along: they go to Webb with the website and back to Listed, so those screens
 * can rebuild the path the user came by.
 */
package com.example.ultimate.test10;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Shows one company's customer-care number and website from res/raw/companies, with call and
 * website actions. Opened by Listed and Webb with the extras "main", "flag" and "me".
 */
public class Detail extends ActionBarActivity implements View.OnClickListener {
    Toolbar toolbar;
    TextView phoneView, websiteView;
    ImageButton callButton, websiteButton;
    String name, category, fromSubcat;
    /**
     * The placeholders are what the screen shows when no row supplies a value. onClick also treats
     * them as "nothing to open" by searching for their lowercase wording.
     */
    String phone = "No Phone Number available", website = "No Official website available";

    /**
     * Reads the extras first because the scan below matches rows against name; if "main" is
     * absent, name is null, no row's first field equals it, and both placeholders stay.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        toolbar = (Toolbar) findViewById(R.id.fordetailtoolbar);
        Intent intent = getIntent();
        name = intent.getStringExtra("main");
        category = intent.getStringExtra("flag");
        fromSubcat = intent.getStringExtra("me");
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0471FB")));

        // Each row is "name|number|website"; an empty field keeps its placeholder.
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.companies)));
            for (String line = br.readLine(); line != null; line = br.readLine()) {
                // The -1 limit keeps trailing empty fields, so a row such as "A||" splits into
                // three fields ["A", "", ""] and passes the length check with both values empty,
                // instead of collapsing to one field.
                String[] row = line.split("\\|", -1);
                // A row must have exactly three fields and an exact, case-sensitive name match;
                // the first such row wins because of the break.
                if (row.length == 3 && row[0].equals(name)) {
                    if (!row[1].equals("")) phone = row[1];
                    if (!row[2].equals("")) website = row[2];
                    break;
                }
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        phoneView = (TextView) findViewById(R.id.textViewdetail1);
        websiteView = (TextView) findViewById(R.id.textViewdetail2);
        callButton = (ImageButton) findViewById(R.id.imageButtondetail1);
        websiteButton = (ImageButton) findViewById(R.id.imageButtondetail2);
        // The labels are set only after the scan, so they show the values it found.
        phoneView.setText("Customer care:   " + phone);
        websiteView.setText("Website:   " + website);
        callButton.setOnClickListener(this);
        websiteButton.setOnClickListener(this);
    }

    /**
     * Both buttons share this listener and are told apart by view id; a button whose value is
     * still the placeholder starts nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButtondetail1:
                if (!phone.toLowerCase().contains("no phone number")) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    // The number goes into the tel: URI exactly as stored, spaces included.
                    callIntent.setData(Uri.parse("tel:" + phone));
                    startActivity(callIntent);
                }
                break;
            case R.id.imageButtondetail2:
                if (!website.toLowerCase().contains("no official website")) {
                    Intent web = new Intent(Detail.this, Webb.class);
                    web.putExtra("website", website);
                    web.putExtra("main", name);
                    web.putExtra("flag", category);
                    web.putExtra("me", fromSubcat);
                    startActivity(web);
                    // Finishing here means Webb's way back starts a fresh Detail from the extras
                    // it was given, rather than returning to this instance.
                    finish();
                }
                break;
        }
    }

    /**
     * The toolbar's up arrow takes the same route as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back starts a new Listed for the category rather than popping the stack, passing "me" on so
     * that Listed can return to Subcat in turn.
     */
    @Override
    public void onBackPressed() {
        Intent back = new Intent(Detail.this, Listed.class);
        back.putExtra("first", category);
        back.putExtra("me", fromSubcat);
        startActivity(back);
        finish();
    }
}
