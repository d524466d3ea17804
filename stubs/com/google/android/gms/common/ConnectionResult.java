// Stand-in for Google Play services' ConnectionResult: the outcome of a failed GoogleApiClient
// connection; nothing here ever connects.
package com.google.android.gms.common;

public final class ConnectionResult {
}
