package com.example.ultimate.test10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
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
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** The nearby jobs, with the Places stand-in (stubs/places) serving and the device's location set here. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NearbyTest.MgRoadGeocoder.class)
public class NearbyTest {
    static final double LAT = 12.9716, LON = 77.5946;
    LocationManager lm;

    @Before
    public void device() {
        Context app = RuntimeEnvironment.getApplication();
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The device's geocoder: every point is on MG Road. */
    @Implements(Geocoder.class)
    public static class MgRoadGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address a = new Address(Locale.ENGLISH);
            a.setAddressLine(0, "1 MG Road, Bengaluru");
            return Collections.singletonList(a);
        }
    }

    static Location at(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static String row(RecyclerView list, int i, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    Nearbyplaces open() throws InterruptedException {
        final Nearbyplaces n = Robolectric.buildActivity(Nearbyplaces.class).setup().get();
        waitFor(() -> n.data != null);
        return n;
    }

    @Test
    public void listsPlacesAroundTheLastLocation() throws Exception {
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(LAT, LON));
        Nearbyplaces n = open();
        assertEquals("1 MG Road, Bengaluru ", n.tv1.getText().toString());
        assertEquals(20, n.lmain.getAdapter().getItemCount());
        assertEquals("Xpress ATM", row(n.lmain, 0, R.id.textViewla1));
        assertEquals("atm at 79 St Marks Road, Bengaluru", row(n.lmain, 0, R.id.textViewpp1));
        assertEquals("0.15 km", row(n.lmain, 0, R.id.textViewdisapart));
    }
}
