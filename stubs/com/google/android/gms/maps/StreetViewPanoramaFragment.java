// Stand-in for Google Maps' StreetViewPanoramaFragment: a framework (android.app) Fragment whose view
// is a plain empty frame; getStreetViewPanoramaAsync hands its one StreetViewPanorama to the callback
// on the main looper once the view exists.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StreetViewPanoramaFragment extends Fragment {
    private final StreetViewPanorama panorama = new StreetViewPanorama();
    private final List<OnStreetViewPanoramaReadyCallback> pending = new ArrayList<>();

    public StreetViewPanoramaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deliver();
    }

    public void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
        pending.add(callback);
        if (getView() != null) {
            deliver();
        }
    }

    /** Hands the panorama to every waiting callback, later on the main looper. */
    private void deliver() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<OnStreetViewPanoramaReadyCallback> callbacks = new ArrayList<>(pending);
                pending.clear();
                for (OnStreetViewPanoramaReadyCallback callback : callbacks) {
                    callback.onStreetViewPanoramaReady(panorama);
                }
            }
        });
    }
}
