// Stand-in for the Cast SDK's IMediaRouter binder interface (an R8-named class no served AAR holds): the
// media router calls the framework module makes into the app, in the order of their transaction codes.
package com.google.android.gms.internal.cast;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface OooOo_2 extends IInterface {
    /** 1: register a callback for routes matching the selector. */
    void o00Oo0(Bundle selector, Oooo0_2 callback) throws RemoteException;

    /** 2: add a callback with flags for the selector. */
    void Oooo(Bundle selector, int flags) throws RemoteException;

    /** 3: remove the callbacks of the selector. */
    void OooOOo0(Bundle selector) throws RemoteException;

    /** 4: whether a route matches the selector. */
    boolean o0OoOo0(Bundle selector, int flags) throws RemoteException;

    /** 5: select the route. */
    void o00000OO(String routeId) throws RemoteException;

    /** 6: select the default route. */
    void OooO0oO() throws RemoteException;

    /** 7: whether the default route is selected. */
    boolean OooO0oo() throws RemoteException;

    /** 8: the extras of the route. */
    Bundle OooOOoo(String routeId) throws RemoteException;

    /** 9: the id of the selected route. */
    String OooO00o() throws RemoteException;

    /** 11: drop all callbacks. */
    void OooO0OO() throws RemoteException;

    /** 12: whether the bluetooth route is selected. */
    boolean OooOOO() throws RemoteException;

    /** 13: unselect the route for the reason. */
    void OooO(int reason) throws RemoteException;
}
