// Stand-in for Play services' RegisterListenerMethod (an R8-named copy no served AAR holds): the call that
// registers a listener on a client of type A. Only named as a type by the tree.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.OooO00o_2;

/**
 * Empty here, while Play services' RegisterListenerMethod holds the listener holder and declares
 * registerListener.
 */
public abstract class OooO_2<A extends OooO00o_2.OooO0O0_2, L> {
}
