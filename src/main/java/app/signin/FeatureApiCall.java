/*
 * Base for API calls keyed by an int request id. Subclasses must say, for a given record, whether
 * the call can run and which features it needs; getRequiredFeatures may return null.
 */
package app.signin;

import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.o00Oo0_2;

public abstract class FeatureApiCall extends com.google.android.gms.common.api.internal.o00000O0_2 {

  public FeatureApiCall(int requestId) {
    super(requestId);
  }

  public abstract boolean canRun(o00Oo0_2<?> record);

  @Nullable
  public abstract Feature[] getRequiredFeatures(o00Oo0_2<?> record);
}
