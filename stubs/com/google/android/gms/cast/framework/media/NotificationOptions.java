// Stand-in for the Cast SDK / Play services class NotificationOptions (not served here), written from its callers.
package com.google.android.gms.cast.framework.media;

public class NotificationOptions {
}
