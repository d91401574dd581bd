package app.gif;

import OooOooO.o0000O_2;
import OooOooO.o0000_2;
import OooOooO.o0000oo_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Each override only narrows the return type, so chained calls keep the GlideRequest type.
 */
public class GlideRequest<TranscodeType> extends com.bumptech.glide.OooO_2<TranscodeType>{
  GlideRequest(@NonNull Glide glide, @NonNull com.bumptech.glide.OooOO0_2 requestManager,
               @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> o0Oo0oo(@Nullable com.bumptech.glide.request.OooO0o_2<TranscodeType> targetListener) {
    return (GlideRequest<TranscodeType>) super.o0Oo0oo(targetListener);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> ooOO(@Nullable com.bumptech.glide.request.OooO0o_2<TranscodeType> requestListener) {
    return (GlideRequest<TranscodeType>) super.ooOO(requestListener);
  }


  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> OooO00o(@NonNull com.bumptech.glide.request.OooO00o_2<?> o) {
    return (GlideRequest<TranscodeType>) super.OooO00o(o);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> OooO0OO() {
    return (GlideRequest<TranscodeType>) super.OooO0OO();
  }


  @CheckResult
  @Override
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> OooO0oo(@NonNull com.bumptech.glide.load.engine.OooOOO0_2 strategy) {
    return (GlideRequest<TranscodeType>) super.OooO0oo(strategy);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> OooOO0(@NonNull DownsampleStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.OooOO0(strategy);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> OoooO0() {
    return (GlideRequest<TranscodeType>) super.OoooO0();
  }


  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> o000OOo(@Nullable String string) {
    return (GlideRequest<TranscodeType>) super.o000OOo(string);
  }


  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> o0OO00O(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.o0OO00O(drawable);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> Oooo() {
    return (GlideRequest<TranscodeType>) super.Oooo();
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> o000oOoO(@DrawableRes int resourceId) {
    return (GlideRequest<TranscodeType>) super.o000oOoO(resourceId);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> OoooOO0(int width, int height) {
    return (GlideRequest<TranscodeType>) super.OoooOO0(width, height);
  }


  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> OoooOOO(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.OoooOOO(drawable);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> OoooOOo(@NonNull Priority priority) {
    return (GlideRequest<TranscodeType>) super.OoooOOo(priority);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> Ooooo0o(@NonNull o0000_2 key) {
    return (GlideRequest<TranscodeType>) super.Ooooo0o(key);
  }

  @CheckResult
  @Override
  @NonNull
  public <Y> GlideRequest<TranscodeType> Ooooo00(@NonNull o0000oo_2<Y> option, @NonNull Y y) {
    return (GlideRequest<TranscodeType>) super.Ooooo00(option, y);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> OooooO0(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
    return (GlideRequest<TranscodeType>) super.OooooO0(sizeMultiplier);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> OooO0o(@NonNull Class<?> resourceClass) {
    return (GlideRequest<TranscodeType>) super.OooO0o(resourceClass);
  }

  /**
   * Not an override; it forwards to super.o00000O0 under another name and casts the result.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> o0000o(@NonNull com.bumptech.glide.OooOO0O_2<?, ? super TranscodeType> transitionOptions) {
    return (GlideRequest<TranscodeType>) super.o00000O0(transitionOptions);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> OooooOO(boolean useAnimationPool) {
    return (GlideRequest<TranscodeType>) super.OooooOO(useAnimationPool);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> OooooOo(@NonNull o0000O_2<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.OooooOo(transformation);
  }


  /**
   * Not an override; it forwards the varargs to super.Ooooooo, and ImageLoader.loadRounded relies
   * on it for rounded corners.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> o0000o0o(@NonNull o0000O_2<Bitmap>... transformations) {
    return (GlideRequest<TranscodeType>) super.Ooooooo(transformations);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> o0O0O00(@Nullable Object resourceId) {
    return (GlideRequest<TranscodeType>) super.o0O0O00(resourceId);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> o0OoOo0(boolean useUnlimitedSourceGeneratorsPool) {
    return (GlideRequest<TranscodeType>) super.o0OoOo0(useUnlimitedSourceGeneratorsPool);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> oo0o0Oo(@DrawableRes @Nullable @RawRes Integer resourceId) {
    return (GlideRequest<TranscodeType>) super.oo0o0Oo(resourceId);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> OoooO00() {
    return (GlideRequest<TranscodeType>) super.OoooO00();
  }
}
