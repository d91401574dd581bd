/*
 * Server-side Binder stub that dispatches each incoming transaction code to an abstract method a
 * subclass implements. Each case reads its arguments from in, in a fixed order that must match
 * what the sender wrote, and then calls the method. It then writes a no-exception marker and any
 * result to out. Unknown codes return false and write nothing.
 */
package com.google.android.gms.internal.cast;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub for the IMediaRouter interface.
 */
public abstract class OooOo00 extends o00oO0o_2 implements OooOo_2 {
	public OooOo00() {
		super("com.google.android.gms.cast.framework.internal.IMediaRouter");
	}
	
	@Override
	protected final boolean OooOOOo(int inCode, Parcel in, Parcel out, int flags) throws RemoteException {
		boolean b = true;
		Bundle bundle;
		switch(inCode) {
			case 6: {
				OooO0oO();
				out.writeNoException();
				break;
			}
			case 5: {
				String routeId = in.readString();
				// Every case that reads arguments calls o0000O0_2.OooO0O0 on in after its last
				// read and before dispatching.
				o0000O0_2.OooO0O0(in);
				o00000OO(routeId);
				out.writeNoException();
				break;
			}
			case 4: {
				// Reads a Bundle through Bundle.CREATOR via o0000O0_2, then an int flags argument.
				bundle = (Bundle)o0000O0_2.OooO00o(in, Bundle.CREATOR);
				final int flags2 = in.readInt();
				o0000O0_2.OooO0O0(in);
				b = o0OoOo0(bundle, flags2);
				out.writeNoException();
				// The boolean result travels as an int: 1 for true, 0 for false.
				out.writeInt(b ? 1 : 0);
				break;
			}
			case 3: {
				bundle = (Bundle)o0000O0_2.OooO00o(in, Bundle.CREATOR);
				o0000O0_2.OooO0O0(in);
				OooOOo0(bundle);
				out.writeNoException();
				break;
			}
			case 2: {
				bundle = (Bundle)o0000O0_2.OooO00o(in, Bundle.CREATOR);
				final int flags2 = in.readInt();
				o0000O0_2.OooO0O0(in);
				Oooo(bundle, flags2);
				out.writeNoException();
				break;
			}
			case 1: {
				bundle = (Bundle)o0000O0_2.OooO00o(in, Bundle.CREATOR);
				Oooo0_2 asInterface;
				final IBinder binder = in.readStrongBinder();
				// A null binder passes a null callback to o00Oo0.
				if(binder == null)
					asInterface = null;
				else {
					// Inside this process the binder may already implement Oooo0_2 and is used
					// directly. Otherwise it is wrapped in an Oooo000_2 proxy.
					final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.cast.framework.internal.IMediaRouterCallback");
					if(queryLocalInterface instanceof Oooo0_2)
						asInterface = (Oooo0_2)queryLocalInterface;
					else
						asInterface = new Oooo000_2(binder);
				}
				o0000O0_2.OooO0O0(in);
				o00Oo0(bundle, asInterface);
				out.writeNoException();
				break;
			}
			case 7: {
				b = OooO0oo();
				out.writeNoException();
				int ignored = o0000O0_2.OooO0O0;
				out.writeInt(b ? 1 : 0);
				break;
			}
			case 8: {
				String routeId = in.readString();
				o0000O0_2.OooO0O0(in);
				bundle = OooOOoo(routeId);
				out.writeNoException();
				// The Bundle returned for the route id is written to the reply through
				// o0000O0_2.OooO0Oo.
				o0000O0_2.OooO0Oo(out, bundle);
				break;
			}
			case 9: {
				final String sessionId = OooO00o();
				out.writeNoException();
				out.writeString(sessionId);
				break;
			}
			case 10: {
				out.writeNoException();
				// Replies with a fixed integer and calls no subclass method.
				out.writeInt(12451000);
				break;
			}
			case 11: {
				OooO0OO();
				out.writeNoException();
				break;
			}
			case 12: {
				b = OooOOO();
				out.writeNoException();
				int ignored = o0000O0_2.OooO0O0;
				out.writeInt(b ? 1 : 0);
				break;
			}
			case 13: {
				final int value = in.readInt();
				o0000O0_2.OooO0O0(in);
				OooO(value);
				out.writeNoException();
				break;
			}
			default: {
				// Codes outside 1 to 13 leave out untouched and return false.
				return false;
			}
		}
		// Every handled code ends here and reports true.
		return true;
	}
}
