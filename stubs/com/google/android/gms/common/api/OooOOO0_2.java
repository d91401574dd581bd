// Stand-in for Play services' Result (an R8-named copy no served AAR holds): anything that carries a Status.
package com.google.android.gms.common.api;

public interface OooOOO0_2 {
    Status getStatus();
}
