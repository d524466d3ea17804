// Stand-in for Google Maps' StreetViewPanorama: keeps the position, camera and gesture settings it
// is given; setPosition reports the panorama at that position to the change listener, later on the
// main looper as the real one does once it has loaded. Shows no imagery.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLink;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public class StreetViewPanorama {
    public StreetViewPanoramaLocation location;
    public StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera(0, 0, 0);
    public boolean panningGesturesEnabled = true;
    public boolean userNavigationEnabled = true;
    public boolean zoomGesturesEnabled = true;
    public boolean streetNamesEnabled = true;
    public OnStreetViewPanoramaChangeListener changeListener;

    /** One panorama per Street View fragment; the fragment makes it. */
    StreetViewPanorama() {
    }

    /**
     * Always reports a panorama exactly at position; the real one snaps to a nearby panorama and
     * reports a null location when none is near.
     */
    public void setPosition(LatLng position) {
        // The stand-in has no panorama ids of its own: the position names the panorama.
        location = new StreetViewPanoramaLocation(new StreetViewPanoramaLink[0], position,
                position.latitude + "," + position.longitude);
        final StreetViewPanoramaLocation changed = location;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (changeListener != null) {
                    changeListener.onStreetViewPanoramaChange(changed);
                }
            }
        });
    }

    public StreetViewPanoramaLocation getLocation() {
        return location;
    }

    public StreetViewPanoramaCamera getPanoramaCamera() {
        return camera;
    }

    /** There is nothing to animate: the camera is set at once. */
    public void animateTo(StreetViewPanoramaCamera camera, long duration) {
        this.camera = camera;
    }

    public void setPanningGesturesEnabled(boolean enablePanning) {
        panningGesturesEnabled = enablePanning;
    }

    public void setUserNavigationEnabled(boolean enableUserNavigation) {
        userNavigationEnabled = enableUserNavigation;
    }

    public void setZoomGesturesEnabled(boolean enableZoom) {
        zoomGesturesEnabled = enableZoom;
    }

    public void setStreetNamesEnabled(boolean enableStreetNames) {
        streetNamesEnabled = enableStreetNames;
    }

    public void setOnStreetViewPanoramaChangeListener(OnStreetViewPanoramaChangeListener listener) {
        changeListener = listener;
    }

    public interface OnStreetViewPanoramaChangeListener {
        void onStreetViewPanoramaChange(StreetViewPanoramaLocation location);
    }
}
