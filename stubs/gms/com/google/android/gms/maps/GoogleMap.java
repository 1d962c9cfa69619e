// Stand-in for Google Maps (no map renderer here): the map keeps its markers, lines and camera in
// plain fields; with my location on, the device's LocationManager updates reach the listener.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public final List<Marker> markers = new ArrayList<Marker>();
    public final List<Polyline> polylines = new ArrayList<Polyline>();
    public CameraUpdate camera;
    public boolean buildingsEnabled;
    private final Context context;
    private OnMyLocationChangeListener myLocationListener;
    private LocationListener myLocationLayer;

    GoogleMap(Context context) {
        this.context = context;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (enabled && myLocationLayer == null) {
            myLocationLayer = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (myLocationListener != null) {
                        myLocationListener.onMyLocationChange(location);
                    }
                }
            };
            // The GPS provider alone feeds this layer, with no interval or distance limit, and
            // nothing is drawn, unlike the real my-location layer.
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, myLocationLayer, Looper.getMainLooper());
        } else if (!enabled && myLocationLayer != null) {
            lm.removeUpdates(myLocationLayer);
            myLocationLayer = null;
        }
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(polylines, options.points);
        polylines.add(line);
        return line;
    }

    public void animateCamera(CameraUpdate update) {
        // The camera jumps at once with no animation, unlike Google Maps, which moves it over
        // time.
        camera = update;
    }
}
