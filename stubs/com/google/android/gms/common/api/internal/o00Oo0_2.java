// Stand-in for Play services' API manager connection (an R8-named copy no served AAR holds): the connection
// of one API's client that its calls are queued on. Only named as a type by the tree.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.OooO00o_2;

public class o00Oo0_2<O extends OooO00o_2.OooO0o_2> {
}
