/*
 * Builds and starts an o0O0ooO implementation in the constructor and exposes its OooO0O0 result.
 * On API level 23 or higher it uses o00O00_2 with a three-thread pool wrapped by s4. Below that it
 * uses o00O00O_2.
 */
package com.google.android.gms.internal.cast;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executors;

import app.cast.TaggedLogger;

public final class o00 {
	protected final TaggedLogger OooO00o;
	@Nullable
	protected final o0O0ooO OooO0O0;
	
	/**
	 * Returns false when no monitor is set, otherwise the monitor's result.
	 */
	public final boolean OooO00o() {
		// Short-circuits to false when OooO0O0 is null, so OooO0O0() is only called on a set
		// field.
		return OooO0O0 != null && OooO0O0.OooO0O0();
	}
	
	public o00(@NonNull Context context) {
		final o0O0ooO monitor;
		if(Build.VERSION.SDK_INT >= 23)
			monitor = new o00O00_2(context, s4.OooO00o(Executors.newFixedThreadPool(3)));
		else
			monitor = new o00O00O_2();
		OooO00o = new TaggedLogger("BaseNetUtils");
		OooO0O0 = monitor;
		// zza runs once, after both fields are assigned.
		monitor.zza();
	}
}
