// Stand-in for the Cast SDK / Play services class RemoteMediaClient (not served here), written from its callers.
package com.google.android.gms.cast.framework.media;

public class RemoteMediaClient {
}
