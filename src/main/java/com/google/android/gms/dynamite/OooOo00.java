package com.google.android.gms.dynamite;

import android.content.Context;

/**
 * Compares the local and remote module versions: 0 when neither exists, 1 when the
 * remote one is at least the local one, otherwise -1.
 */
final class OooOo00 implements DynamiteModule.OooO00o_2 {
	@Override
	public final DynamiteModule.OooO00o_2.OooO0O0_2 OooO00o(Context context, String name, DynamiteModule.OooO00o_2.OooO00o_3 versionPolicyLoader) throws DynamiteModule.LoadingException {
		final DynamiteModule.OooO00o_2.OooO0O0_2 selectionResult = new DynamiteModule.OooO00o_2.OooO0O0_2();
		selectionResult.OooO00o = versionPolicyLoader.OooO0O0(context, name);
		selectionResult.OooO0O0 = versionPolicyLoader.OooO00o(context, name, true);
		int anInt;
		if(selectionResult.OooO00o == 0) {
			if(selectionResult.OooO0O0 == 0) {
				selectionResult.OooO0OO = 0;
				return selectionResult;
			}
			anInt = 0;
		} else
			anInt = selectionResult.OooO00o;
		if(selectionResult.OooO0O0 >= anInt)
			selectionResult.OooO0OO = 1;
		else
			selectionResult.OooO0OO = -1;
		return selectionResult;
	}
}
