// Stand-in for Google Play services' fused location: the device's own LocationManager answers.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public class LocationServices {
    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static class FusedLocationProviderApi {
        private final Map<LocationListener, android.location.LocationListener> listeners =
                new HashMap<LocationListener, android.location.LocationListener>();

        /** The newest last known location of the device's providers, or null when none has one. */
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager lm = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            // The newest platform fix stands in for the fused provider's own estimate.
            for (String provider : lm.getAllProviders()) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best;
        }

        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
            LocationManager lm = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
            android.location.LocationListener platform = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }
            };
            listeners.put(listener, platform);
            // Only GPS feeds updates, at the request's interval; unlike the fused provider, this
            // stub does not apply the priority or the fastest interval.
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, platform, Looper.getMainLooper());
        }

        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener platform = listeners.remove(listener);
            if (platform != null) {
                ((LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(platform);
            }
        }
    }
}
