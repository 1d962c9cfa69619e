/*
 * Robolectric tests for the nearby-places screen, its details screen Dispval, and the Mapp map.
 * The device's last-known GPS fix is set on the shadow LocationManager before each screen is
 * built, and a Geocoder shadow resolves every point to one fixed address line. Searches run off
 * the main thread, so tests wait on AppTest.waitFor until foundTitles is non-null or points to a
 * new array, since each search replaces it. Rows are reached through the RecyclerView's view
 * holders after idling the looper, because only laid-out rows have one.
 */
package com.example.ultimate.test10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import com.google.android.gms.maps.model.MarkerOptions;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The nearby jobs, with the Places stand-in (stubs/places) serving and the device's location set here. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NearbyTest.MgRoadGeocoder.class)
public class NearbyTest {
    /**
     * The device's position for every test. The places' expected distances, such as 0.15 km for
     * the nearest, are measured from here.
     */
    static final double LAT = 12.9716, LON = 77.5946;
    /**
     * Fetched afresh before each test so each can set the last-known fix or push location updates
     * through its shadow.
     */
    LocationManager lm;
    /**
     * Kept so a test can drive the lifecycle of the screen that open built, up to destroy.
     */
    ActivityController<Nearbyplaces> nearby;

    @Before
    public void device() {
        Context app = RuntimeEnvironment.getApplication();
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The device's geocoder: every point is on MG Road. */
    @Implements(Geocoder.class)
    public static class MgRoadGeocoder {
        /**
         * Reporting a geocoder as present lets the screen take its reverse-geocoding path.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the point and the limit and always returns one address, so every fix, old or
         * new, shows the same text in the location field.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address a = new Address(Locale.ENGLISH);
            a.setAddressLine(0, "1 MG Road, Bengaluru");
            return Collections.singletonList(a);
        }
    }

    /**
     * Each fix is stamped with the current wall-clock time; the elapsed-realtime field stays at
     * its default unless a test sets it.
     */
    static Location at(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /**
     * Idles 20 ms first so the list lays out its rows. findViewHolderForAdapterPosition returns
     * null for a row that has no view, so i must be on screen.
     */
    static String row(Nearbyplaces n, int i, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return ((TextView) n.placeList.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString();
    }

    /**
     * The last-known fix must be in place before setup, because the first search runs from it. A
     * non-null foundTitles marks the end of that search.
     */
    Nearbyplaces open() throws InterruptedException {
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(LAT, LON));
        nearby = Robolectric.buildActivity(Nearbyplaces.class).setup();
        final Nearbyplaces n = nearby.get();
        AppTest.waitFor(() -> n.foundTitles != null);
        return n;
    }

    /** Taps a row and returns the Dispval intent that its details give. */
    static Intent tap(final Nearbyplaces n, int i) throws InterruptedException {
        // Scrolling and then idling gives row i a view holder before it is clicked.
        n.placeList.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        n.placeList.findViewHolderForAdapterPosition(i).itemView.performClick();
        // The click leads to a launch only after the place's details arrive, so this polls instead
        // of reading the intent at once.
        AppTest.waitFor(() -> shadowOf(n).peekNextStartedActivity() != null);
        return AppTest.next(n, Dispval.class);
    }

    /**
     * Returns the titles the adapter displays, which can differ from foundTitles. When nothing is
     * chosen in the filter, it holds the single "no such places" row.
     */
    static String[] names(Nearbyplaces n) {
        return ((Nearbyplaces.ListMapAdapter) n.placeList.getAdapter()).titles;
    }

    /**
     * Idles first because the screen shows some dialogs from posted work.
     */
    static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Rows are ordered by distance. The subtitle reads "<type> at <address>". Moving the fix
     * 0.001° of latitude, about 111 m, toasts "Refreshing the list", swaps in a new adapter, and
     * brings the nearest place from 0.15 km to 0.04 km.
     */
    @Test
    public void listsPlacesAroundTheLastLocationAndRefreshesOnAnUpdate() throws Exception {
        Nearbyplaces n = open();
        assertEquals("1 MG Road, Bengaluru ", n.locationField.getText().toString());
        assertEquals(20, names(n).length);
        assertEquals("Xpress ATM", row(n, 0, R.id.textViewla1));
        assertEquals("atm at 79 St Marks Road, Bengaluru", row(n, 0, R.id.textViewpp1));
        assertEquals("0.15 km", row(n, 0, R.id.textViewdisapart));
        assertEquals("grocery or supermarket at 25 Lavelle Road, Bengaluru", n.foundSubtitles[java.util.Arrays.asList(n.foundTitles).indexOf("Fresh Mart Grocery")]);

        RecyclerView.Adapter before = n.placeList.getAdapter();
        shadowOf(lm).simulateLocation(at(LAT + 0.001, LON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Refreshing the list", ShadowToast.getTextOfLatestToast());
        AppTest.waitFor(() -> n.placeList.getAdapter() != before);
        assertEquals("0.04 km", row(n, 0, R.id.textViewdisapart));

        // After destroy, even a fix whose elapsed time is set to 6 minutes raises no toast, so the
        // destroyed screen no longer reacts to location updates.
        nearby.pause().stop().destroy();
        int toasts = ShadowToast.shownToastCount();
        Location later = at(LAT, LON);
        later.setElapsedRealtimeNanos(TimeUnit.MINUTES.toNanos(6));
        shadowOf(lm).simulateLocation(later);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /**
     * With no fix at all, the screen shows the "Unable to recieve Location" dialog and stays open.
     * This test keeps that dialog to press later.
     */
    @Test
    public void withoutALocationOffersReloadOrGoBack() throws Exception {
        Nearbyplaces n = Robolectric.buildActivity(Nearbyplaces.class).setup().get();
        AlertDialog d = dialog();
        assertEquals("Unable to recieve Location", shadowOf(d).getTitle().toString());
        n.onOptionsItemSelected(new RoboMenuItem(R.id.filters));
        // The filter's neutral button starts a search and a progress dialog, which is awaited
        // until it closes. A fix arriving later still fills the list with 20 places.
        AppTest.click(dialog(), DialogInterface.BUTTON_NEUTRAL);
        final android.app.Dialog search = ShadowDialog.getLatestDialog();
        AppTest.waitFor(() -> !search.isShowing());
        shadowOf(lm).simulateLocation(at(LAT, LON));
        AppTest.waitFor(() -> n.foundTitles != null && n.foundTitles.length == 20);
        // The positive button of the first dialog relaunches Nearbyplaces and finishes this
        // instance.
        AppTest.click(d, DialogInterface.BUTTON_POSITIVE);
        AppTest.next(n, Nearbyplaces.class);
        assertTrue(n.isFinishing());
    }

    /**
     * Choosing dialog items 1 and 5 searches the types joined by "|", giving 8 places in the
     * screen's order.
     */
    @Test
    public void filterSearchesTheChosenTypesAndNothingChosenGivesTheEmptyRow() throws Exception {
        final Nearbyplaces n = open();
        n.onOptionsItemSelected(new RoboMenuItem(R.id.filters));
        AlertDialog d = dialog();
        d.getListView().performItemClick(null, 1, 0);
        d.getListView().performItemClick(null, 5, 0);
        final String[] all = n.foundTitles;
        AppTest.click(d, DialogInterface.BUTTON_NEUTRAL);
        AppTest.waitFor(() -> n.foundTitles != all);
        assertEquals("food|cafe", n.typeFilter);
        assertEquals(java.util.Arrays.asList("Quick Bites", "Annapurna Restaurant", "Brew Corner Cafe", "Tiffin Express",
                "Udupi Cafe", "Fresh Mart Grocery", "Yummy Bakery Cafe", "Zen Garden Restaurant"), java.util.Arrays.asList(n.foundTitles));

        n.onOptionsItemSelected(new RoboMenuItem(R.id.filters));
        d = dialog();
        // The dialog keeps the earlier choices, so clicking the same two items unchecks them. With
        // nothing chosen, the screen toasts and shows one placeholder row.
        d.getListView().performItemClick(null, 1, 0);
        d.getListView().performItemClick(null, 5, 0);
        AppTest.click(d, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("Select some category first", ShadowToast.getTextOfLatestToast());
        assertEquals(1, names(n).length);
        assertEquals("No such places in nearby area", row(n, 0, R.id.textViewla1));

        n.onOptionsItemSelected(new RoboMenuItem(R.id.filters));
        d = dialog();
        // Choosing only item 17 narrows the search to a single result.
        d.getListView().performItemClick(null, 17, 0);
        final String[] food = n.foundTitles;
        AppTest.click(d, DialogInterface.BUTTON_NEUTRAL);
        AppTest.waitFor(() -> n.foundTitles != food);
        assertEquals(java.util.Arrays.asList("Orchid Art Gallery"), java.util.Arrays.asList(n.foundTitles));
    }

    /**
     * Reaching the last row loads the next page. Scrolling far down and then back by 1 px brings
     * the last row into view. The first page has 20 places and the second adds 7, giving 27.
     */
    @Test
    public void theLastRowLoadsTheNextPageUntilNoneIsLeft() throws Exception {
        final Nearbyplaces n = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        n.placeList.scrollBy(0, 100000);
        n.placeList.scrollBy(0, -1);
        AppTest.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        assertEquals(27, names(n).length);
        assertEquals("Wellness Pharmacy", names(n)[26]);
        n.placeList.scrollToPosition(26);
        shadowOf(Looper.getMainLooper()).idle();
        // Reaching the end again only toasts that no more are left, and the count stays at 27.
        assertEquals("No more Places of Current Category", ShadowToast.getTextOfLatestToast());
        assertEquals(27, names(n).length);
    }

    /**
     * Typing in the location field fills its suggestions after main-looper time has advanced.
     * Picking a suggestion searches around that place, so that place itself comes first at 0.00
     * km.
     */
    @Test
    public void aTypedPlaceGivesSuggestionsAndPickingOneSearchesAroundIt() throws Exception {
        final Nearbyplaces n = open();
        n.locationField.setText("gal axy");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppTest.waitFor(() -> n.locationField.getAdapter() != null && n.locationField.getAdapter().getCount() > 0);
        assertEquals("Galaxy Cinema, 28 Museum Road, Bengaluru", n.locationField.getAdapter().getItem(0));
        final String[] before = n.foundTitles;
        n.locationField.getOnItemClickListener().onItemClick(null, null, 0, 0);
        AppTest.waitFor(() -> n.foundTitles != before);
        assertEquals("Galaxy Cinema", n.foundTitles[0]);
        assertEquals("0.00 km", n.foundDistances[0]);

        final android.widget.ListAdapter galaxy = n.locationField.getAdapter();
        // New text replaces the suggestion adapter; this query yields two entries.
        n.locationField.setText("pharmacy");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppTest.waitFor(() -> n.locationField.getAdapter() != galaxy);
        assertEquals(2, n.locationField.getAdapter().getCount());
    }

    /**
     * A row's details travel to Dispval as string extras. Missing values arrive as the same
     * placeholder texts that Detail uses. An unknown opening state arrives as an empty string.
     */
    @Test
    public void aTappedRowOpensItsDetails() throws Exception {
        Nearbyplaces n = open();
        Intent pharmacy = tap(n, 5);
        assertEquals("Kavery Pharmacy", pharmacy.getStringExtra("title"));
        assertEquals("080 2222 0111", pharmacy.getStringExtra("phone"));
        assertEquals("40 Church Street, Bengaluru, India", pharmacy.getStringExtra("address"));
        assertEquals("No Official website available", pharmacy.getStringExtra("website"));
        assertEquals("open now", pharmacy.getStringExtra("open"));
        assertEquals("00:00-00:00", pharmacy.getStringExtra("time"));
        Intent atm = tap(n, 0);
        assertEquals("No Phone Number available", atm.getStringExtra("phone"));
        assertEquals("", atm.getStringExtra("open"));
        Dispval d = AppTest.start(Dispval.class, atm);
        // An empty "open" extra hides the opening-state view, and placeholder phone and website
        // values make both buttons start nothing.
        assertEquals(View.INVISIBLE, d.openView.getVisibility());
        d.callButton.performClick();
        d.websiteButton.performClick();
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    /**
     * Dispval shows the title with a leading space and colours a view by place type. Its buttons
     * call, open Webb marked with "nearby" so that Webb's back only finishes, and open Mapp. Its
     * close image finishes it.
     */
    @Test
    public void dispvalCallsOpensTheSiteAndTheMapAndTheMapShowsThePlace() throws Exception {
        Nearbyplaces n = open();
        Dispval d = AppTest.start(Dispval.class, tap(n, 3));
        assertEquals(" Annapurna Restaurant", d.titleView.getText().toString());
        assertEquals(Color.parseColor("#b208dd"), ((ColorDrawable) d.colorView.getBackground()).getColor());
        d.callButton.performClick();
        assertEquals("tel:080 2222 0101", shadowOf(d).getNextStartedActivity().getDataString());
        d.websiteButton.performClick();
        Intent web = AppTest.next(d, Webb.class);
        assertEquals("1", web.getStringExtra("nearby"));
        assertEquals("www.annapurna-restaurant.example", web.getStringExtra("website"));
        d.mapButton.performClick();
        Intent map = AppTest.next(d, Mapp.class);
        d.closeImage.performClick();
        assertTrue(d.isFinishing());

        Mapp m = AppTest.start(Mapp.class, map);
        shadowOf(Looper.getMainLooper()).idle();
        // Mapp.map is a static field that records the markers, polylines and camera the screen
        // sets. After creation it holds one marker for the place, snippeted with the geocoded
        // address and zoomed to 15.
        assertEquals(1, Mapp.map.markers.size());
        MarkerOptions place = Mapp.map.markers.get(0).options;
        assertEquals("Annapurna Restaurant", place.title);
        assertEquals("1 MG Road, Bengaluru ", place.snippet);
        assertEquals(12.974257, place.position.latitude, 1e-6);
        assertEquals(15f, Mapp.map.camera.zoom, 0);
        // After two fixes the map holds a single "My Location" marker and one polyline whose
        // second point is the later fix.
        shadowOf(lm).simulateLocation(at(LAT, LON));
        shadowOf(lm).simulateLocation(at(LAT + 0.001, LON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, Mapp.map.markers.size());
        assertEquals("My Location", Mapp.map.markers.get(1).options.title);
        assertEquals(1, Mapp.map.polylines.size());
        assertEquals(LAT + 0.001, Mapp.map.polylines.get(0).points.get(1).latitude, 1e-9);
        m.onBackPressed();
        assertTrue(m.isFinishing());
    }

    /**
     * The "no location" dialog is dismissed first so that the quit confirmation is the latest
     * dialog. Up and back both ask before quitting: the negative button stays and the positive
     * button finishes.
     */
    @Test
    public void upAsksBeforeQuitting() throws Exception {
        Nearbyplaces n = Robolectric.buildActivity(Nearbyplaces.class).setup().get();
        dialog().dismiss();
        n.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        AlertDialog d = dialog();
        assertEquals("Do U really want to quit this page", shadowOf(d).getMessage().toString());
        AppTest.click(d, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(n.isFinishing());
        n.onBackPressed();
        AppTest.click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(n.isFinishing());
    }
}
