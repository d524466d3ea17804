// Stand-in for Google Maps' BitmapDescriptor: keeps the image a marker icon was made from
// (a bitmap, or none for the default marker); nothing is drawn.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
