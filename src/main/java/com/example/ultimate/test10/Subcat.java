/*
 * Lists a fixed set of electronics categories with a letter icon each, filters them from a search
 * box, and opens a listing screen for the tapped category. onCreate fills the list from
 * categoryNames and shows a progress dialog that a one-shot timer closes after 900 ms. Both search
 * callbacks rebuild the adapter from the names that contain the query, ignoring case, and an empty
 * query restores the full list. The inner adapter inflates each row, starts a Load task to fetch
 * the icon in the background and handles taps; Load picks a drawable by the first letter of the
 * name. Up and Back both return to MainActivity.
 */
package com.example.ultimate.test10;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class Subcat extends ActionBarActivity implements SearchView.OnQueryTextListener {
    Toolbar toolbar;
    ListAdapter adapter;
    ListView listView;
    ProgressDialog progressDialog;

    /**
     * Source list for the adapter and for every search; no entry contains a comma, which the
     * filtering relies on when it joins matches with commas and splits them again.
     */
    String[] categoryNames={
            "TV", "Laptops", "Mobiles","Cameras","Audio & Video",
            "washing machines",
                            "Refrigrator", "Ac`s", "Water Purifier", "Iron","Printers","Datacards&Pendrives",
                            "Routers","Harddisk","Software",
                                            "Grooming Devices", "Fans", "Kitchen Appliances",
                                             "Watches","Induction Cooker"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcat);
        toolbar=(Toolbar)findViewById(R.id.forsubcattoolbar);
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("please wait while company details are being loaded");
        progressDialog.show();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("More Electronics");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0471FB")));
        listView=(ListView)findViewById(R.id.gridViewsubcat);
        adapter=new ListAdapter(this,categoryNames);
        listView.setAdapter(adapter);
        // The task runs once after 900 ms; cancelling the timer inside it stops the timer so
        // nothing repeats.
        Timer t=new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                t.cancel();
            }
        },900);
    }
    public void onDestroy() {
        super.onDestroy();
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_subcat, menu);
        MenuItem searchItem=menu.findItem(R.id.search1sub);
        SearchView sv=(SearchView)(searchItem.getActionView());
        // Html.fromHtml turns the font tag into styled text, so the hint shows in white.
        sv.setQueryHint(Html.fromHtml("<font color = #ffffff>Enter Category</font>"));
        sv.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Up does not just finish: it starts MainActivity explicitly and then closes this
                // screen, the same as onBackPressed.
                Intent mainact=new Intent(Subcat.this,MainActivity.class);
                startActivity(mainact);
                finish();
                return true;
            case R.id.sharesub:
                Intent mail=new Intent(Intent.ACTION_SEND);
                mail.setType("text/plain");
                mail.putExtra(Intent.EXTRA_EMAIL,new String[]{"share@smartapp.example"});
                mail.putExtra(Intent.EXTRA_SUBJECT,"Hey, Did you try the single app for");
                mail.putExtra(Intent.EXTRA_TEXT,
                        " Shopping,Food Ordering,Movie Tickets,Mobile Recharge,Train Tickets,Taxi,Hotels,Real Estate,Classfieds " +
                                ",Offers, and many more \n"+
                                "Download Now if you are SmartShoppr at https://play.google.com/store/apps/details?id="+getPackageName());
                startActivity(mail);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
    @Override
    public boolean onQueryTextChange(String query) {
        // Worked case: query 'CA' lower-cases to 'ca', which matches 'Cameras' and
        // 'Datacards&Pendrives', building 'Cameras,Datacards&Pendrives,'.
        if(query.length()!=0){
            String mainloc="";
            int matchCount=0;
            for(int i=0;i<categoryNames.length;i++){
                if(categoryNames[i].toLowerCase().contains(query.toLowerCase())){
                    mainloc+=categoryNames[i]+",";
                    matchCount++;
                }
            }
            // With no match the adapter is left as it was, so the list keeps showing the previous
            // results rather than going blank.
            if(matchCount>0){
                // split drops the trailing empty piece after the last comma, so the example above
                // yields exactly two entries.
                String[] matches=mainloc.split(",");
                adapter=new ListAdapter(this,matches);
                listView.setAdapter(adapter);
            }
        }
        else {
            adapter=new ListAdapter(this,categoryNames);
            listView.setAdapter(adapter);
        }
        // Returning false leaves the SearchView to do its own default handling as well.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Same filtering as onQueryTextChange, so pressing search after typing rebuilds the same
        // list already shown while typing.
        if(query.length()!=0){
            String mainloc="";
            int matchCount=0;
            for(int i=0;i<categoryNames.length;i++){
                if(categoryNames[i].toLowerCase().contains(query.toLowerCase())){
                    mainloc+=categoryNames[i]+",";
                    matchCount++;
                }
            }
            if(matchCount>0){
                String[] matches=mainloc.split(",");
                adapter=new ListAdapter(this,matches);
                listView.setAdapter(adapter);
            }
        }
        else{
            adapter=new ListAdapter(this,categoryNames);
            listView.setAdapter(adapter);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        Intent mainact=new Intent(Subcat.this,MainActivity.class);
        startActivity(mainact);
        finish();
    }
    /**
     * Adapter over the names array it is given; a new one is created for each filter result rather
     * than filtering in place.
     */
    public class ListAdapter extends ArrayAdapter implements AdapterView.OnItemClickListener {
        String[] items;
        Context context;
        TextView nameView;
        ImageView imageView;
        int imageResId;
        public ListAdapter(Context context,String[] names) {
            // Passing the row layout and its text view id tells ArrayAdapter the row shape;
            // getView below inflates the same layout itself.
            super(context,R.layout.forlist,R.id.textViewla1,names);
            this.context=context;
            this.items=names;
        }

        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            // Rows are recycled: a reused row still holds its earlier image until its new Load
            // task finishes.
            if(convertView==null){
                LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.forlist, parent, false);
            }
            imageView=(ImageView)convertView.findViewById(R.id.imageViewla1);
            // The tag records which name this row now shows; Load compares against it before
            // setting the bitmap.
            imageView.setTag(items[position]);
            new Load().execute(imageView,items[position]);
            nameView=(TextView)convertView.findViewById(R.id.textViewla1);
            nameView.setText(items[position]);
            // Each call re-registers this adapter as the click handler, so taps go to the adapter
            // currently on the list and index its own items.
            listView.setOnItemClickListener(this);
            return convertView;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent trans=new Intent(Subcat.this,Listed.class);
           // The tapped name goes out as 'first' and 'me' is fixed at '1'.
           trans.putExtra("first",items[position]);trans.putExtra("me","1");
            startActivity(trans);
            // Finishing here removes this screen, so it is not left behind the listing screen.
            finish();
        }
        public class Load extends AsyncTask<Object,Void,Bitmap> {
            int imageResId;
            String categoryName;
            ImageView imageView;
            Bitmap bitmap;
            @Override
            protected Bitmap doInBackground(Object... params) {
                imageView=(ImageView)params[0];
                categoryName=(String)params[1];

                // Only the first character decides the icon, after lower-casing: 'TV' gives 't',
                // 'Ac`s' gives 'a'. Any character outside a to z falls to the num drawable.
                switch (categoryName.toLowerCase().charAt(0)){
                    case 'a':
                        imageResId=R.drawable.a;
                        break;
                    case 'b':
                        imageResId=R.drawable.b;
                        break;
                    case 'c':
                        imageResId=R.drawable.c;
                        break;
                    case 'd':
                        imageResId=R.drawable.d;
                        break;
                    case 'e':
                        imageResId=R.drawable.ecapital;
                        break;
                    case 'f':
                        imageResId=R.drawable.f;
                        break;
                    case 'g':
                        imageResId=R.drawable.g;
                        break;
                    case 'h':
                        imageResId=R.drawable.h;
                        break;
                    case 'i':
                        imageResId=R.drawable.i;
                        break;
                    case 'j':
                        imageResId=R.drawable.j;
                        break;
                    case 'k':
                        imageResId=R.drawable.k;
                        break;
                    case 'l':
                        imageResId=R.drawable.l;
                        break;
                    case 'm':
                        imageResId=R.drawable.m;
                        break;
                    case 'n':
                        imageResId=R.drawable.n;
                        break;
                    case 'o':
                        imageResId=R.drawable.o;
                        break;
                    case 'p':
                        imageResId=R.drawable.p;
                        break;
                    case 'q':
                        imageResId=R.drawable.q;
                        break;
                    case 'r':
                        imageResId=R.drawable.r;
                        break;
                    case 's':
                        imageResId=R.drawable.s;
                        break;
                    case 't':
                        imageResId=R.drawable.t;
                        break;
                    case 'u':
                        imageResId=R.drawable.u;
                        break;
                    case 'v':
                        imageResId=R.drawable.v;
                        break;
                    case 'w':
                        imageResId=R.drawable.w;
                        break;
                    case 'x':
                        imageResId=R.drawable.x;
                        break;
                    case 'y':
                        imageResId=R.drawable.y;
                        break;
                    case 'z':
                        imageResId=R.drawable.z;
                        break;
                    default:
                        imageResId=R.drawable.num;
                        break;
                }

                try {
                    // Builds an android.resource URI from the package name and the numeric
                    // resource id and decodes it through the content resolver on the background
                    // thread. If that throws IOException the bitmap field stays null and null is
                    // handed to onPostExecute.
                    bitmap=MediaStore.Images.Media.getBitmap(getContentResolver(),Uri.parse("android.resource://"+getPackageName()+"/drawable/"+imageResId));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bitmap;
            }
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A recycled row that shows another category by now keeps its own image.
                if(categoryName.equals(imageView.getTag()))
                    imageView.setImageBitmap(bitmap);
            }
        }
    }
}
