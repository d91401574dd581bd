/*
 * Immutable holder pairing a register object with its matching unregister object and a Runnable.
 * All three are marked NonNull, but the constructor stores them without checking, so a null passed
 * in only shows up when that field is used.
 */
package app.signin;

import androidx.annotation.NonNull;

public final class RegistrationHolder {
  public final com.google.android.gms.common.api.internal.OooO_2<com.google.android.gms.common.api.OooO00o_2.OooO0O0_2, ?> register;
  public final com.google.android.gms.common.api.internal.OooOOO0_2<com.google.android.gms.common.api.OooO00o_2.OooO0O0_2, ?> unregister;
  public final Runnable onComplete;

  public RegistrationHolder(
      @NonNull com.google.android.gms.common.api.internal.OooO_2<com.google.android.gms.common.api.OooO00o_2.OooO0O0_2, ?> register,
      @NonNull com.google.android.gms.common.api.internal.OooOOO0_2<com.google.android.gms.common.api.OooO00o_2.OooO0O0_2, ?> unregister,
      @NonNull Runnable onComplete) {
    this.register = register;
    this.unregister = unregister;
    this.onComplete = onComplete;
  }
}
