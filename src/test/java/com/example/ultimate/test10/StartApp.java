/*
 * Robolectric records the intents that activities start but does not launch them, so front() takes
 * the next recorded intent and builds that activity by hand, and the test chains this from First
 * to the main screen to Nearbyplaces. print() and texts() dump the screen: first the activity's
 * class name, then each non-empty text whose view and all of whose ancestors are VISIBLE, in
 * view-tree order.
 */
package com.example.ultimate.test10;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's start under Robolectric, its host here (see README): launches First, waits out the
 * splash, brings up the activity it starts and prints the activity in front and its texts; then,
 * with the device at the Places stand-in's centre, taps the nearby image and prints that screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NearbyTest.MgRoadGeocoder.class)
public class StartApp {

    static Activity front(Activity from) throws Exception {
        // Peeking leaves the intent queued, so getNextStartedActivity below can take it.
        AppTest.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class is loaded by the intent's component name through from's class loader, and the
        // intent is handed on so that the new activity sees its extras; setup() runs it through
        // create, start and resume.
        Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName(), true, from.getClassLoader())
                .asSubclass(Activity.class), next).setup().get();
        return a;
    }

    static void print(Activity a) {
        System.out.println("In front: " + a.getClass().getSimpleName());
        texts(a.getWindow().getDecorView());
    }

    static void texts(View v) {
        // A view that is INVISIBLE or GONE cuts off its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Buttons are TextViews too, so their labels print as well.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
        }
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The fix is set before First is built, so it is already there whenever the app asks GPS
        // for it.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, NearbyTest.at(NearbyTest.LAT, NearbyTest.LON));
        Activity first = Robolectric.buildActivity(First.class).setup().get();
        Activity main = front(first);
        print(main);
        ((MainActivity) main).nearbyImage.performClick();
        final Nearbyplaces nearby = (Nearbyplaces) front(main);
        AppTest.waitFor(() -> nearby.foundTitles != null);
        Thread.sleep(100);
        // This waits for rows as well, so that print() shows the filled list and not just the
        // loaded data.
        AppTest.waitFor(() -> nearby.placeList.getChildCount() > 0);
        print(nearby);
    }
}
