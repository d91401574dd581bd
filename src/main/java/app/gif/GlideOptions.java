package app.gif;

import OooOooO.o0000O_2;
import OooOooO.o0000_2;
import OooOooO.o0000oo_2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * The {@link com.bumptech.glide.request.OooO_2 RequestOptions} sub class whose overrides
 *              return {@link GlideOptions}.
 */
public final class GlideOptions extends com.bumptech.glide.request.OooO_2{

  /**
   * Each override only narrows the return type to GlideOptions, so chained calls keep the subtype.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions OoooOOO(@Nullable Drawable drawable) {
    return (GlideOptions) super.OoooOOO(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions OoooO0() {
    return (GlideOptions) super.OoooO0();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions OoooOO0(int width, int height) {
    return (GlideOptions) super.OoooOO0(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions o000oOoO(@DrawableRes int resourceId) {
    return (GlideOptions) super.o000oOoO(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> GlideOptions Ooooo00(@NonNull o0000oo_2<Y> option, @NonNull Y value) {
    return (GlideOptions) super.Ooooo00(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions OoooOOo(@NonNull Priority priority) {
    return (GlideOptions) super.OoooOOo(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions Ooooo0o(@NonNull o0000_2 key) {
    return (GlideOptions) super.Ooooo0o(key);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions OooooO0(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
    return (GlideOptions) super.OooooO0(sizeMultiplier);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions OooooOO(boolean useAnimationPool) {
    return (GlideOptions) super.OooooOO(useAnimationPool);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions o0OoOo0(boolean useUnlimitedSourceGeneratorsPool) {
    return (GlideOptions) super.o0OoOo0(useUnlimitedSourceGeneratorsPool);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions OooooOo(@NonNull o0000O_2<Bitmap> transformation) {
    return (GlideOptions) super.OooooOo(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions OoooO00() {
    return (GlideOptions) super.OoooO00();
  }

  /**
   * clone() must also return GlideOptions so copied options can be chained the same way.
   */
  @Override
  @CheckResult
  public GlideOptions clone() {
    return (GlideOptions) super.clone();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions OooO0Oo() {
    return (GlideOptions) super.OooO0Oo();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions OooO00o(@NonNull com.bumptech.glide.request.OooO00o_2<?> o) {
    return (GlideOptions) super.OooO00o(o);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions Oooo() {
    return (GlideOptions) super.Oooo();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions OooOO0O(@NonNull DecodeFormat decodeFormat) {
    return (GlideOptions) super.OooOO0O(decodeFormat);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions OooO() {
    return (GlideOptions) super.OooO();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions OooOO0(@NonNull DownsampleStrategy strategy) {
    return (GlideOptions) super.OooOO0(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions OooO0o(@NonNull Class<?> resourceClass) {
    return (GlideOptions) super.OooO0o(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions OooO0oO() {
    return (GlideOptions) super.OooO0oO();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions OooO0oo(@NonNull com.bumptech.glide.load.engine.OooOOO0_2 strategy) {
    return (GlideOptions) super.OooO0oo(strategy);
  }

  @Override
  @NonNull
  public GlideOptions OooO0O0() {
    return (GlideOptions) super.OooO0O0();
  }

  @NonNull
  @Override
  public GlideOptions Oooo0oo() {
    return (GlideOptions) super.Oooo0oo();
  }
}
