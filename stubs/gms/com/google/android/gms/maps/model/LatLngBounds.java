// Stand-in for Google Maps: the app only declares one.
package com.google.android.gms.maps.model;

public class LatLngBounds {
}
