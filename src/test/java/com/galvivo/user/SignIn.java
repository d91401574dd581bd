package com.galvivo.user;

import com.galvivo.AppRun;
import com.galvivo.plugin.provider.IUserProvider;

import app.http.BaseSubscriber;

/** Test side: signs a fresh user in through the app's UserProvider (register, then log in by name). */
public final class SignIn {
  private static int next;

  /** Registers a new user (one a call, so tests don't share state) and logs it in; returns the name. */
  public static String newUser(AppRun run) throws Exception {
    String name = "k" + System.nanoTime() % 1_000_000_000L + "_" + next++;
    UserProvider users = UserProvider.getInstance();
    users.register(name, "secret1", new BaseSubscriber<Object>() {
      @Override
      public void onResult(Object data) {}
    });
    run.settle(3000);
    users.requestLoginByName(name, "secret1", new BaseSubscriber<Object>() {
      @Override
      public void onResult(Object data) {}
    });
    run.settle(3000);
    if (!users.isLogin()) {
      throw new IllegalStateException("could not sign in " + name);
    }
    return name;
  }

  /** Fetches the remote config, as the start screen does before the tabs open. */
  public static void loadConfig(AppRun run) throws Exception {
    app.config.GlobalConfigManager.getInstance().requestConfig(new app.config.GlobalConfigCallback() {
      @Override
      public void onSuccess(app.config.GlobalConfigModel config) {}

      @Override
      public void onFailure() {}
    });
    run.settle(3000);
  }

  /**
   * Drops user providers that other tests put in the app's module registry (it is static, so it
   * outlives them), so UserProvider.getInstance() finds the app's own.
   */
  public static void forgetOtherUserProviders() throws Exception {
    java.lang.reflect.Field f = app.module.ModuleRegistry.class.getDeclaredField("modules");
    f.setAccessible(true);
    java.util.Map<?, ?> modules = (java.util.Map<?, ?>) f.get(null);
    synchronized (modules) {
      modules.values().removeIf(m -> m instanceof IUserProvider && !(m instanceof UserProvider));
    }
  }
}
