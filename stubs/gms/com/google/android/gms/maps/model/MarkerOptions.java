// Stand-in for Google Maps: what a marker is to show.
package com.google.android.gms.maps.model;

public class MarkerOptions {
    public String title, snippet;
    public LatLng position;
    /**
     * The anchor defaults to 0,0 here; the Google Maps default is 0.5,1.
     */
    public float anchorU, anchorV;

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }
}
