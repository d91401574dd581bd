// Stand-in for Play services' IAccountAccessor under its R8 name (a copy no served AAR holds).
package com.google.android.gms.common.internal;

public interface OooO_2 extends IAccountAccessor {
}
