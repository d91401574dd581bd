/*
 * Attaches one helper per activity host and collects API keys in it. OooOo0 finds or creates the
 * helper under a fixed tag, adds the key and hands the helper to the delegate. Two lifecycle
 * overrides hand it to the delegate again, but only while keys are held. A third calls the
 * delegate's OooO0Oo. The remaining two pass their arguments to the delegate.
 */
package com.google.android.gms.common.api.internal;

import android.app.Activity;

import androidx.annotation.MainThread;
import androidx.collection.ArraySet;

import app.signin.ApiKey;
import app.signin.LifecycleHost;
import app.provider.Preconditions;

import com.google.android.gms.common.ConnectionResult;

/**
 * Lifecycle callback that keeps a set of API keys and registers itself with its
 * delegate while started or resumed.
 */
public final class OooOo00 extends o0000_2 {
	private final OooO0O0_2 OooO;
	/**
	 * Filled only by OooOo0. While it is empty, OooOo0O skips the delegate call.
	 */
	private final ArraySet<ApiKey<?>> OooO0oo;
	
	OooOo00(LifecycleHost baseType, OooO0O0_2 connectionlessDelegate, com.google.android.gms.common.OooO00o_2 availability) {
		super(baseType, availability);
		OooO0oo = new ArraySet<>();
		this.OooO = connectionlessDelegate;
		// Registering under this tag lets later OooOo0 calls for the same host find this helper
		// instead of building another.
		OooO0OO.addCallback("ConnectionlessLifecycleHelper", this);
	}
	
	@MainThread
	public static void OooOo0(Activity activity, OooO0O0_2 delegate, ApiKey<?> apiKey) {
		// A helper is created only when none is attached yet, and its constructor registers it
		// with the host.
		final LifecycleHost fragment = LifecycleCallback.getFragment(activity);
		OooOo00 helper = fragment.getCallback("ConnectionlessLifecycleHelper", OooOo00.class);
		if(helper == null)
			helper = new OooOo00(fragment, delegate, com.google.android.gms.common.OooO00o_2.OooOO0O());
		// A null key throws here, so it never reaches the set.
		Preconditions.checkNotNull(apiKey, "ApiKey cannot be null");
		helper.OooO0oo.add(apiKey);
		// Runs on every call, even when the key was already in the set, because ArraySet ignores
		// duplicates.
		delegate.OooO0OO(helper);
	}
	
	/**
	 * With zero keys the delegate is not called at all.
	 */
	private final void OooOo0O() {
		if(!OooO0oo.isEmpty())
			OooO.OooO0OO(this);
	}
	
	@Override
	public final void OooO0oo() {
		super.OooO0oo();
		OooOo0O();
	}
	
	@Override
	public final void OooOO0() {
		super.OooOO0();
		OooOo0O();
	}
	
	@Override
	public final void OooOO0O() {
		super.OooOO0O();
		// Unlike the two overrides above, this calls OooO0Oo with the helper whether or not any
		// keys are held.
		OooO.OooO0Oo(this);
	}
	
	@Override
    protected final void OooOOO() {
        OooO.OooO00o();
	}
	
	@Override
	protected final void OooOOO0(ConnectionResult result, int priority) {
        OooO.Oooo00o(result, priority);
	}
	
	/**
	 * Returns the field itself, so callers read and change the same set the helper uses.
	 */
	final ArraySet<ApiKey<?>> OooOo00() {
        return OooO0oo;
	}
}
