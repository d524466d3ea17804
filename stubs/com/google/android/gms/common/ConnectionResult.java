// Stand-in for Google Play services' ConnectionResult: the outcome of a failed GoogleApiClient
// connection (only its error code); nothing here ever connects.
package com.google.android.gms.common;

public final class ConnectionResult {
    private final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getErrorCode() {
        return statusCode;
    }
}
