// Stand-in for Play services' HasApiKey (an R8-named copy no served AAR holds): an API client with the
// options it was made with.
package com.google.android.gms.common.api;

/**
 * Declares no methods, while Play services' HasApiKey declares getApiKey.
 */
public interface OooO_2<O> {
}
