// Stand-in for Google Play services' GoogleApiClient: only its OnConnectionFailedListener, which
// two screens implement; no client is ever built, so it is never called.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public abstract class GoogleApiClient {
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
