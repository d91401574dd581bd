// Stand-in for the Cast SDK / Play services class BinderWrapper (not served here), written from its callers.
package com.google.android.gms.common.internal;

public class BinderWrapper {
}
