// Stand-in for Google Play services (com.google.android.gms.common.api.GoogleApiClient): Play Games sign-in, a plain
// stand-in. The client a BaseGameActivity hands to the Games APIs; it holds nothing.
package com.google.android.gms.common.api;

/** The client of the Google APIs. */
public abstract class GoogleApiClient {
}
