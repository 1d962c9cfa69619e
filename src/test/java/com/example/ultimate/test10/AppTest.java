/*
 * Robolectric tests that walk the directory's screens in the order a user meets them, checking
 * each screen's own state and the intent it hands on. Outgoing screens are not launched: the test
 * reads the next started intent from the activity's shadow, checks its target class, and, where
 * the flow goes on, builds the target activity from that same intent. The static helpers waitFor,
 * next, start and click are also used by NearbyTest. Work done off the main thread is awaited by
 * polling, while the main looper is driven by hand.
 */
package com.example.ultimate.test10;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The directory's jobs, each through the app's own screens as they hand on to each other. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Polls up to 200 times. Each round sleeps 50 ms of real time so background threads can move,
     * then advances the main looper by 20 ms so posted callbacks and timers run. The whole wait is
     * therefore at most about 10 s of real time. The final assert fails the test if the condition
     * never became true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so repeated calls check successive
     * launches in order. The target is compared by class name.
     */
    static Intent next(Activity a, Class<?> screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * setClass rewrites the component on the application context, so an intent captured with next
     * can be replayed as a real launch. setup runs the activity up to resumed and visible.
     */
    static <T extends Activity> T start(Class<T> screen, Intent i) {
        return Robolectric.buildActivity(screen, i.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Idling after the click runs whatever the button handler posted to the main thread, such as a
     * launch or a dismiss.
     */
    static void click(AlertDialog d, int button) {
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The splash screen hands on to MainActivity only after at least 3000 ms of real time, checked
     * against the wall clock. It also finishes itself once paused.
     */
    @Test
    public void splashOpensMainAfterThreeSecondsAndFinishesOnPause() throws Exception {
        long start = System.currentTimeMillis();
        ActivityController<First> c = Robolectric.buildActivity(First.class).setup();
        waitFor(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
        assertTrue(System.currentTimeMillis() - start >= 3000);
        next(c.get(), MainActivity.class);
        c.pause();
        assertTrue(c.get().isFinishing());
    }

    /**
     * The grid holds 19 categories, and the loading dialog is the latest dialog shown. The test
     * first waits until the first cell's image has been loaded as a bitmap.
     */
    @Test
    public void mainGridShowsTheCategoriesAndTheLoadingDialogCloses() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(19, m.categoryGrid.getAdapter().getCount());
        assertSame(m.progressDialog, ShadowDialog.getLatestDialog());
        final ImageView first = (ImageView) m.categoryGrid.getChildAt(0).findViewById(R.id.imageView111);
        waitFor(() -> first.getDrawable() instanceof BitmapDrawable);
        // A further 900 ms of real time plus an idle lets the screen's delayed dismissal run
        // before the dialog is checked.
        Thread.sleep(900);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(m.progressDialog.isShowing());
    }

    /**
     * "SER" matches case-insensitively inside the labels. The adapter keeps each match's image id,
     * which is its position in the full list: 2, 4 and 16.
     */
    @Test
    public void categorySearchFiltersKeepsOnNoMatchAndRestores() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.onQueryTextChange("SER");
        String[] ser = {"DTH Services", "Cabs Service", "Healthcare Services"};
        assertArrayEquals(ser, m.gridAdapter.labels);
        assertArrayEquals(new int[]{2, 4, 16}, m.gridAdapter.imageIds);
        // A submitted query that matches nothing leaves the previous filter in place instead of
        // emptying the grid.
        m.onQueryTextSubmit("nothing like it");
        assertArrayEquals(ser, m.gridAdapter.labels);
        // Empty text restores all 19 categories.
        m.onQueryTextChange("");
        assertEquals(19, m.categoryGrid.getAdapter().getCount());
    }

    /**
     * Item clicks use positions in the adapter's current contents. Position 6 of the full grid is
     * Banks, which opens Listed with "first" set and finishes the main screen.
     */
    @Test
    public void tappingACategoryOpensItsList() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.categoryGrid.performItemClick(null, 6, 0);
        assertEquals("Banks", next(m, Listed.class).getStringExtra("first"));
        assertTrue(m.isFinishing());
        m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.onQueryTextChange("elec");
        // After filtering by "elec", position 0 is the first match, and that category opens Subcat
        // instead of Listed.
        m.categoryGrid.performItemClick(null, 0, 0);
        next(m, Subcat.class);
    }

    /**
     * The drawer is opened without animation and idled so its list can take clicks. Rows 1 to 5
     * open, in turn: the main screen again, the all-companies list, two prefilled mails, and the
     * app's store page.
     */
    @Test
    public void drawerRowsOpenTheirScreensAndMails() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.drawerLayout.openDrawer(android.support.v4.view.GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        m.drawerList.performItemClick(null, 1, 0);
        next(m, MainActivity.class);
        m.drawerList.performItemClick(null, 2, 0);
        // The all-companies list is a Listed started with no "first" extra.
        assertNull(next(m, Listed.class).getStringExtra("first"));
        m.drawerList.performItemClick(null, 3, 0);
        Intent suggest = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, suggest.getAction());
        assertEquals("mailto:contact@mail.example", suggest.getDataString());
        assertEquals("Care 360 - Suggesting a website", suggest.getStringExtra(Intent.EXTRA_SUBJECT));
        m.drawerList.performItemClick(null, 4, 0);
        // The fourth row sends the same kind of mail as the third, with a different subject.
        assertEquals("I love your App because...", shadowOf(m).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));
        m.drawerList.performItemClick(null, 5, 0);
        Intent rate = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.ultimate.test10", rate.getDataString());
    }

    /**
     * Each screen's share menu item sends plain text. The main screen's text begins with a list of
     * "name: number" lines, and Subcat's text begins with its kinds.
     */
    @Test
    public void shareSendsTheNumbersFromMainAndTheAppTextFromSubcat() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.onOptionsItemSelected(new RoboMenuItem(R.id.sharemain));
        Intent share = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("BSNL: 1800 180 1503\nIndane Gas: 18002333555\n"));
        Subcat s = Robolectric.buildActivity(Subcat.class).setup().get();
        s.onOptionsItemSelected(new RoboMenuItem(R.id.sharesub));
        assertTrue(shadowOf(s).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).startsWith(" Shopping,Food Ordering"));
    }

    /**
     * Back on the main screen asks for confirmation first. The negative button leaves it running,
     * and the positive button finishes it.
     */
    @Test
    public void backOnMainAsksFirstNoStaysYesFinishes() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.onBackPressed();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confirm", shadowOf(d).getTitle().toString());
        click(d, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(m.isFinishing());
        m.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(m.isFinishing());
    }

    /**
     * The nearby image checks the device's state before opening anything. Below, GPS and then the
     * network are switched off on the shared system services, and the same activity is clicked
     * again each time.
     */
    @Test
    public void nearbyOpensWhenOnlineWithGpsElseSettings() {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.nearbyImage.performClick();
        next(m, Nearbyplaces.class);

        // With GPS off, a dialog appears instead, and its negative button opens the
        // location-source settings.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        m.nearbyImage.performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(m).getNextStartedActivity().getAction());

        // Marking the mobile network disconnected makes the next click show the "No Internet
        // connection" dialog, and its negative button opens the Wi-Fi settings.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        m.nearbyImage.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet connection", shadowOf(d).getTitle().toString());
        click(d, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(m).getNextStartedActivity().getAction());
    }

    /**
     * Subcat lists 20 kinds. "er" matches five of them, and clearing the query restores the full
     * list.
     */
    @Test
    public void subcatListsSearchesAndOpensAKind() {
        Subcat s = Robolectric.buildActivity(Subcat.class).setup().get();
        assertEquals(20, s.listView.getAdapter().getCount());
        s.onQueryTextChange("er");
        assertArrayEquals(new String[]{"Cameras", "Water Purifier", "Printers", "Routers", "Induction Cooker"}, s.adapter.items);
        s.onQueryTextChange("");
        s.listView.performItemClick(null, 0, 0);
        Intent tv = next(s, Listed.class);
        assertEquals("TV", tv.getStringExtra("first"));
        // Subcat marks its launch with "me" set to "1". Listed uses this to know it came from
        // Subcat.
        assertEquals("1", tv.getStringExtra("me"));
        s = Robolectric.buildActivity(Subcat.class).setup().get();
        // A fresh Subcat is built because the first one has already handed on. Back from Subcat
        // goes to the main screen.
        s.onBackPressed();
        next(s, MainActivity.class);
    }

    /**
     * Listed shows "<category> Companies" for a given category and "All Companies" when none is
     * given. Its list is filled from the static Listed.database.
     */
    @Test
    public void listedSeedsOnceListsACategoryOrAllAndSearches() {
        Listed l = start(Listed.class, new Intent().putExtra("first", "Airlines"));
        assertEquals("Airlines Companies", l.getSupportActionBar().getTitle());
        assertEquals(13, l.listView.getAdapter().getItemCount());
        l.onQueryTextChange("JET");
        assertArrayEquals(new String[]{"Jet Airways", "Jet Konnect", "Spicejet Airlines"}, ((Listed.ListAdapter) l.listView.getAdapter()).main);
        // A query that matches nothing keeps the last three matches, and an empty submit brings
        // back all 13.
        l.onQueryTextChange("zzz");
        assertEquals(3, l.listView.getAdapter().getItemCount());
        l.onQueryTextSubmit("");
        assertEquals(13, l.listView.getAdapter().getItemCount());

        Listed all = start(Listed.class, new Intent());
        assertEquals("All Companies", all.getSupportActionBar().getTitle());
        assertEquals(276, all.listView.getAdapter().getItemCount());
        // The Category table holds as many rows as the all-companies list shows, 276.
        assertEquals(276, android.database.DatabaseUtils.queryNumEntries(Listed.database, "Category"));

        // Lowering the stored version to 1 makes the next Listed go through the upgrade path. The
        // row count staying at 276 shows that seeding again does not duplicate rows.
        Listed.database.setVersion(1);
        Listed upgraded = start(Listed.class, new Intent().putExtra("first", "Airlines"));
        assertEquals(13, upgraded.listView.getAdapter().getItemCount());
        assertEquals(276, android.database.DatabaseUtils.queryNumEntries(Listed.database, "Category"));
        // A category with no companies gives an empty list rather than failing.
        assertEquals(0, start(Listed.class, new Intent().putExtra("first", "Toys")).listView.getAdapter().getItemCount());
    }

    /**
     * Where back and up lead depends on "me": set, they go to Subcat; absent, they go to the main
     * screen. A row tap forwards the category and "me" to Detail.
     */
    @Test
    public void listedGoesBackToWhereItCameFromAndOpensDetail() {
        Listed l = start(Listed.class, new Intent().putExtra("first", "TV").putExtra("me", "1"));
        l.onBackPressed();
        next(l, Subcat.class);
        l = start(Listed.class, new Intent().putExtra("first", "Banks"));
        l.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        next(l, MainActivity.class);

        l = start(Listed.class, new Intent().putExtra("first", "TV").putExtra("me", "1"));
        l.listView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent d = next(l, Detail.class);
        assertEquals("Micromax", d.getStringExtra("main"));
        assertEquals("TV", d.getStringExtra("flag"));
        assertEquals("1", d.getStringExtra("me"));
    }

    /**
     * Follows a company from Listed into Detail, builds Detail from the captured intent, and
     * checks the labels built from the raw resource row, the call intent and the hand-off to Webb.
     */
    @Test
    public void detailShowsTheNumberAndWebsiteCallsAndGoesBack() {
        Listed l = start(Listed.class, new Intent().putExtra("first", "Airlines"));
        l.listView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Detail d = start(Detail.class, next(l, Detail.class));
        assertEquals("Air India", d.getSupportActionBar().getTitle());
        assertEquals("Customer care:   1800 180 1407", d.phoneView.getText().toString());
        assertEquals("Website:   www.airindia.com", d.websiteView.getText().toString());
        d.callButton.performClick();
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:1800 180 1407", call.getDataString());
        d.websiteButton.performClick();
        Intent web = next(d, Webb.class);
        assertEquals("www.airindia.com", web.getStringExtra("website"));
        assertEquals("Air India", web.getStringExtra("main"));
        assertEquals("Airlines", web.getStringExtra("flag"));
        // "me" is null because this Listed was started without it. "nearby" is absent because
        // Detail never sets it, so Webb will route back to Detail.
        assertNull(web.getStringExtra("me"));
        assertNull(web.getStringExtra("nearby"));
        assertTrue(d.isFinishing());

        // Detail needs only "main" and "flag" to be built directly; back then reopens Listed for
        // the "flag" category.
        d = start(Detail.class, new Intent().putExtra("main", "Cathey Pacific").putExtra("flag", "Airlines"));
        d.onBackPressed();
        assertEquals("Airlines", next(d, Listed.class).getStringExtra("first"));
    }

    /**
     * The company used here has neither a number nor a website in the resource. Both placeholders
     * show, and neither button launches anything.
     */
    @Test
    public void detailWithoutANumberShowsThePlaceholderAndCallsNothing() {
        Detail d = start(Detail.class, new Intent().putExtra("main", "Go air").putExtra("flag", "Airlines"));
        assertEquals("Customer care:   No Phone Number available", d.phoneView.getText().toString());
        assertEquals("Website:   No Official website available", d.websiteView.getText().toString());
        d.callButton.performClick();
        d.websiteButton.performClick();
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    /**
     * Webb loads the site with an https prefix and turns off password saving. The back key goes
     * back in page history first. Up, with no "nearby" extra, rebuilds Detail from the forwarded
     * extras.
     */
    @Test
    public void webbLoadsTheSiteAndGoesBackToDetailOrTheNearbyScreen() {
        Webb w = start(Webb.class, new Intent().putExtra("website", "www.airindia.com").putExtra("main", "Air India")
                .putExtra("flag", "Airlines").putExtra("me", "1"));
        assertEquals("https://www.airindia.com", shadowOf(w.webView).getLastLoadedUrl());
        assertFalse(w.webView.getSettings().getSavePassword());
        shadowOf(w.webView).setCanGoBack(true);
        // onKeyDown returns true to consume the key when the web view can go back, and it calls
        // goBack exactly once.
        assertTrue(w.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(w.webView).getGoBackInvocations());
        w.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent d = next(w, Detail.class);
        assertEquals("Air India", d.getStringExtra("main"));
        assertEquals("Airlines", d.getStringExtra("flag"));
        assertEquals("1", d.getStringExtra("me"));

        // With "nearby" set, back only finishes Webb and starts nothing, so the Dispval that
        // launched it is what the user returns to.
        w = start(Webb.class, new Intent().putExtra("website", "www.x.example").putExtra("main", "X").putExtra("nearby", "1"));
        w.onBackPressed();
        assertTrue(w.isFinishing());
        assertNull(shadowOf(w).getNextStartedActivity());
    }
}
