/*
 * Single-method module contract; ModuleRegistry.loadModule calls init with
 * AppContext.getContext().
 */
package app.module;

import android.content.Context;

public interface ModuleInitializer {
  void init(Context context);
}
