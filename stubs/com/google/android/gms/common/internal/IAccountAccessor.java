// Stand-in for Play services' IAccountAccessor (not served here): the binder through which a signed-in
// account is reached.
package com.google.android.gms.common.internal;

import android.os.IInterface;

public interface IAccountAccessor extends IInterface {
}
