// Stand-in for the Cast SDK / Play services class Scope (not served here), written from its callers.
package com.google.android.gms.common.api;

public class Scope {
}
