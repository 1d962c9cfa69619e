// Stand-in for Google Maps: a line on a map, which it leaves when removed.
package com.google.android.gms.maps.model;

import java.util.List;

public class Polyline {
    public final List<LatLng> points;
    private final List<Polyline> map;

    public Polyline(List<Polyline> map, List<LatLng> points) {
        this.map = map;
        this.points = points;
    }

    public void remove() {
        map.remove(this);
    }
}
