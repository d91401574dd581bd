/*
 * Test helpers that put the app into a signed-in or configured state by calling the app's own
 * singletons with empty callbacks, then running the app for a fixed time with AppRun.settle before
 * checking the outcome. newUser registers a user and logs it in through UserProvider.
 * signUpInvited posts a form straight to the test server. loadConfig fetches the remote config.
 * Callers must have started AppRun first, since settle and server() both come from it.
 */
package com.galvivo.user;

import com.galvivo.AppRun;

import app.http.BaseSubscriber;

/** Test side: signs a fresh user in through the app's UserProvider (register, then log in by name). */
public final class SignIn {
  /**
   * Counter added to each generated name and never reset, so names stay distinct across calls in
   * one JVM even if the nanoTime part repeats.
   */
  private static int next;

  /** Registers a new user (one a call, so tests don't share state) and logs it in; returns the name. */
  public static String newUser(AppRun run) throws Exception {
    // Built from "k", the last nine digits of nanoTime, "_" and the counter, for example
    // k123456789_0 on the first call.
    String name = "k" + System.nanoTime() % 1_000_000_000L + "_" + next++;
    UserProvider users = UserProvider.getInstance();
    users.register(name, "secret1", new BaseSubscriber<Object>() {
      @Override
      public void onResult(Object data) {}
    });
    // The callbacks ignore the answer, so this fixed wait is what gives the registration time to
    // finish before the login is sent.
    run.settle(2000);
    users.requestLoginByName(name, "secret1", new BaseSubscriber<Object>() {
      @Override
      public void onResult(Object data) {}
    });
    run.settle(2000);
    // Neither callback reports anything, so isLogin is the only check that both requests worked.
    if (!users.isLogin()) {
      throw new IllegalStateException("could not sign in " + name);
    }
    return name;
  }

  /**
   * A friend signs up with the user's invite code on the page the invite link opens (a web page,
   * not the app): the page posts the sign-up to the server.
   */
  public static void signUpInvited(String inviteCode) throws Exception {
    java.net.HttpURLConnection http = (java.net.HttpURLConnection)
        new java.net.URL(AppRun.server().baseUrl() + "/api/ex/v3/user/register").openConnection();
    http.setDoOutput(true);
    http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    // The full nanoTime makes each friend's name different. The values are not URL-encoded, so an
    // invite code containing & or = would change the form.
    String form = "username=f" + System.nanoTime() + "&password=secret1&inviteCode=" + inviteCode;
    http.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    // Reading the response code sends the request. Any status other than 200 fails the caller.
    if (http.getResponseCode() != 200) {
      throw new IllegalStateException("sign-up failed: " + http.getResponseCode());
    }
    // Only the response stream is closed; the body is not read.
    http.getInputStream().close();
  }

  /** Fetches the remote config, as the start screen does before the tabs open. */
  public static void loadConfig(AppRun run) throws Exception {
    app.config.GlobalConfigManager.getInstance().requestConfig(new app.config.GlobalConfigCallback() {
      @Override
      public void onSuccess(app.config.GlobalConfigModel config) {}

      @Override
      public void onFailure() {}
    });
    // Both callbacks are empty, so a failed fetch goes unreported and the wait only gives the
    // request time.
    run.settle(2000);
  }
}
