// Stand-in for the Cast SDK / Play services class ReconnectionService (not served here), written from its callers.
package com.google.android.gms.cast.framework;

public class ReconnectionService {
}
