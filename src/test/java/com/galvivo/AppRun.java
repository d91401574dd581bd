/*
 * Drives the app in Robolectric the way a device would. start() brings up the shared ApiServer,
 * the http handler and the Application. launch() and settle() keep a stack of ActivityControllers,
 * top first, and move activities through their lifecycle as they start, finish and hand back
 * results. Tests call start(), then launch() with an intent, then settle() to run queued and
 * delayed main-thread work until nothing more happens. The two shadows end the thread that kills
 * its own process, and install the manifest's content providers before Application.onCreate.
 */
package com.galvivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;

import app.http.UrlConfig;
import server.ApiServer;

/**
 * The host's part of running the app, for the start command and the job tests: the stand-in API
 * server (one a JVM: surefire runs each test class in a JVM of its own, like one process, since the
 * app's singletons live as long as the process), the app's bootstrap address pointed at it before
 * the Application is made (the test class runs with {@code @LazyApplication(ON)}), and
 * activities started, brought to the front and finished the way Android does.
 */
public final class AppRun {
  /**
   * Static, so every AppRun in the JVM shares one server. It is set once in server() and never
   * stopped here.
   */
  private static ApiServer server;
  /**
   * Used as a stack: push, pop and peek work at the head, so the top activity is always the first
   * element.
   */
  private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

  /** Starts the server (once) and the Application. */
  public static AppRun start() throws Exception {
    server();
    // http:// connections open as on Android, through its own handler (its OkHttp), whose header
    // names match in any case (Aria asks for "Content-Length"); the JVM's match only as sent. One
    // factory a JVM: a later start keeps the first.
    try {
      // URL.setURLStreamHandlerFactory accepts only one factory per JVM and throws an Error after
      // that. Returning null for other protocols leaves https and the rest to the JVM's own
      // handlers.
      java.net.URL.setURLStreamHandlerFactory(p -> "http".equals(p) ? new com.android.okhttp.HttpHandler() : null);
    } catch (Error alreadySet) {
      // set by an earlier start in this JVM
    }
    // the device's storage has room (4 GB of 4 KB blocks, half free); the host's has none unless told
    ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
    // Touching the application creates the lazily loaded Application now, after server() has
    // already set ossUrls.
    RuntimeEnvironment.getApplication();
    // a crash on another thread ends the process through the app's crash handlers: print it first
    Thread.UncaughtExceptionHandler app = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
      System.out.println("[AppRun] crash on " + thread.getName());
      e.printStackTrace(System.out);
      if (app != null) {
        try {
          app.uncaughtException(thread, e);
        } catch (ProcessEnded ended) {
          System.out.println("[AppRun] the app ended its process");
        }
      }
    });
    return new AppRun();
  }

  /** The server, started on first use; the app's bootstrap address setting points at it. */
  public static ApiServer server() throws Exception {
    // ossUrls is set only when the server is first made, so later calls never overwrite a value a
    // test has put there since.
    if (server == null) {
      server = ApiServer.start();
      UrlConfig.ossUrls = server.bootstrapUrl();
    }
    return server;
  }

  /** The launcher intent of the manifest. */
  public static Intent launcherIntent() {
    String pkg = RuntimeEnvironment.getApplication().getPackageName();
    // Limiting the query to the app's package keeps other packages' launchers out. The first
    // match's class is set, so launch() receives an intent with a component.
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
    List<ResolveInfo> found =
        RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
    if (found.isEmpty()) {
      throw new IllegalStateException("the manifest has no MAIN/LAUNCHER activity");
    }
    return intent.setClassName(pkg, found.get(0).activityInfo.name);
  }

  /** The activities started and not finished, top first. */
  public java.util.List<Activity> activities() {
    java.util.List<Activity> out = new java.util.ArrayList<>();
    for (ActivityController<? extends Activity> c : stack) {
      out.add(c.get());
    }
    return out;
  }

  public Activity top() {
    return stack.isEmpty() ? null : stack.peek().get();
  }

  /** What Android does on startActivity: create the activity and bring it to the front. */
  @SuppressWarnings("unchecked")
  public Activity launch(Intent intent) throws ClassNotFoundException {
    System.out.println("[AppRun] start " + intent);
    // An intent without a component, such as an ACTION_VIEW for the installer, is not resolved
    // here, and the stack stays as it is.
    if (intent.getComponent() == null) {
      System.out.println("[AppRun] no activity of this app handles it; left to the system");
      return top();
    }
    Class<? extends Activity> cls =
        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    // With FLAG_ACTIVITY_CLEAR_TASK every activity on the stack is destroyed below, so the
    // finishing check is skipped.
    boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
    // Either the top is finishing, in which case it is destroyed now and its result goes to the
    // activity beneath it, or it only moves to the background through pause and stop.
    if (!stack.isEmpty() && !clearTask && stack.peek().get().isFinishing()) {
      // it finished as it started this one: it goes as this one comes, and is never resumed
      ActivityController<? extends Activity> done = stack.pop();
      System.out.println("[AppRun] finished " + done.get().getClass().getName());
      done.pause().stop().destroy();
      if (!stack.isEmpty()) {
        deliverResult(done.get(), stack.peek().get());
      }
    } else if (!stack.isEmpty()) {
      stack.peek().pause().stop();
    }
    // a new task in place of the old one: its activities go
    while (clearTask && !stack.isEmpty()) {
      System.out.println("[AppRun] cleared " + stack.peek().get().getClass().getName());
      stack.pop().destroy();
    }
    ActivityController<? extends Activity> started = Robolectric.buildActivity(cls, intent);
    // the orientation the manifest fixes for the activity, as Android applies it on start
    try {
      // The orientation is requested before setup(), so the activity is created with it already in
      // place.
      int orientation = RuntimeEnvironment.getApplication().getPackageManager()
          .getActivityInfo(intent.getComponent(), 0).screenOrientation;
      if (orientation != android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
        started.get().setRequestedOrientation(orientation);
      }
    } catch (android.content.pm.PackageManager.NameNotFoundException e) {
      // not in the manifest: Android would not start it either; Robolectric does
    }
    // setup() runs create through resume, and visible() attaches the window so views can be found
    // and clicked.
    stack.push(started.setup().visible());
    return top();
  }

  /**
   * Runs the main looper (and its clock, for posted delays) until nothing is left to do, following
   * started and finished activities, or until the time is up.
   */
  public Activity settle(long maxMillis) throws Exception {
    ShadowLooper main = shadowOf(Looper.getMainLooper());
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    long end = System.currentTimeMillis() + maxMillis;
    long clock = 0;
    int quiet = 0;
    // Stops when the wall-clock limit passes, or after 15 rounds in a row without work, which with
    // the 100 ms sleeps is about 1.5 s of quiet.
    while (System.currentTimeMillis() < end && quiet < 15) {
      boolean worked = false;
      if (!main.isIdle()) {
        // the crash reporter's watchdog posts to the main thread every half second: that alone
        // isn't work of the app's
        worked = !onlyWatchdogQueued();
        main.idle();
      }
      // The result is zero when nothing is scheduled. Otherwise it is an uptime, and wait is how
      // far the looper's clock must advance to reach it.
      Duration next = main.getNextScheduledTaskTime();
      long wait = next.toMillis() - android.os.SystemClock.uptimeMillis();
      // delayed work (a splash timeout, a retry) runs when its time comes; a few seconds of clock
      // at most, so repeating tickers don't keep the app from settling
      if (!next.isZero() && wait > 0 && clock + wait <= 10_000) {
        // For example, a 2000 ms delay moves the clock total to 2000. Once 10000 ms have been
        // advanced in all, any further delays stay queued.
        main.idleFor(Duration.ofMillis(wait));
        clock += wait;
        worked = true;
      }
      // Robolectric hands the activities started in one turn back newest first: they start in the
      // order they were started, as on a device
      Deque<Intent> started = new ArrayDeque<>();
      // Pushing reverses the newest-first order, so iterating from the head launches the intents
      // oldest first.
      for (Intent intent; (intent = app.getNextStartedActivity()) != null; ) {
        started.push(intent);
      }
      for (Intent intent : started) {
        launch(intent);
        worked = true;
      }
      // Activities that called finish() are popped from the top one at a time. The one beneath
      // receives the result and goes through restart and resume, as on returning to it.
      while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
        ActivityController<? extends Activity> done = stack.pop();
        System.out.println("[AppRun] finished " + done.get().getClass().getName());
        done.pause().stop().destroy();
        if (!stack.isEmpty()) {
          deliverResult(done.get(), stack.peek().get());
          stack.peek().restart().resume();
        }
        worked = true;
      }
      if (worked) {
        quiet = 0;
      } else {
        quiet++;
        Thread.sleep(100);
      }
    }
    return top();
  }

  /**
   * Walks the main queue's private message list, skipping messages not yet due. It answers true
   * only when every due message has a callback whose class is in the com.tencent.bugly package. A
   * due message with no callback, or a callback from elsewhere, counts as app work. If reflection
   * fails, it answers false, so settle treats the queue as work.
   */
  private static boolean onlyWatchdogQueued() {
    try {
      Field head = MessageQueue.class.getDeclaredField("mMessages");
      Field next = Message.class.getDeclaredField("next");
      head.setAccessible(true);
      next.setAccessible(true);
      // MessageQueue guards mMessages with its own monitor, so holding that lock keeps the list
      // from changing during the walk.
      synchronized (Looper.getMainLooper().getQueue()) {
        for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null;
            m = (Message) next.get(m)) {
          if (m.getWhen() > SystemClock.uptimeMillis()) {
            continue;
          }
          Runnable r = m.getCallback();
          if (r == null || !r.getClass().getName().startsWith("com.tencent.bugly")) {
            return false;
          }
        }
      }
      return true;
    } catch (ReflectiveOperationException e) {
      return false;
    }
  }

  /** Thrown where the app kills its own process: on a device nothing after that call runs. */
  public static final class ProcessEnded extends RuntimeException {}

  /**
   * Android's {@code Process.killProcess} for tests that follow the app past the end of its
   * process ({@code @Config(shadows = AppRun.EndingProcess.class)}): the thread that kills its own
   * process goes no further (so the app's {@code System.exit} after it is not reached), and the
   * activities it started beforehand start as Android starts them in the new process.
   */
  @Implements(android.os.Process.class)
  public static class EndingProcess extends ShadowProcess {
    @Implementation
    protected static void killProcess(int pid) {
      // Robolectric's own killProcess records the call first. Only a kill of the current pid ends
      // the thread.
      ShadowProcess.killProcess(pid);
      if (pid == android.os.Process.myPid()) {
        throw new ProcessEnded();
      }
    }
  }

  /**
   * Android installs the manifest's content providers (highest initOrder first) before
   * {@code Application.onCreate}; Robolectric leaves them out (robolectric.properties names this).
   */
  @Implements(android.app.Instrumentation.class)
  public static class ManifestProviders extends ShadowInstrumentation {
    @Implementation
    protected void callApplicationOnCreate(Application app) throws Exception {
      // providers is null when the manifest declares none, which the next line turns into an empty
      // list.
      ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
          PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
      List<ProviderInfo> ordered = new ArrayList<>(Arrays.asList(providers == null ? new ProviderInfo[0] : providers));
      // Sorts by descending initOrder: a provider with initOrder 10 is attached before one with 0.
      // Equal values keep manifest order, since List.sort is stable.
      ordered.sort((a, b) -> Integer.compare(b.initOrder, a.initOrder));
      for (ProviderInfo info : ordered) {
        // Each provider is built with its no-argument constructor. attachInfo then runs its
        // onCreate with the Application as context.
        ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
        provider.attachInfo(app, info);
        // An authority attribute may list several names separated by ';', and the same instance is
        // registered under each of them.
        for (String authority : info.authority.split(";")) {
          ShadowContentResolver.registerProviderInternal(authority, provider);
        }
      }
      // The Application's onCreate runs only after every provider has been attached.
      app.onCreate();
    }
  }

  /** An activity started for a result hands its result to the one that started it, as it closes. */
  private static void deliverResult(Activity done, Activity caller) {
    // Passes the result code and data that done set, with done's starting intent used to find the
    // matching request on the caller.
    org.robolectric.shadows.ShadowActivity result = shadowOf(done);
    try {
      shadowOf(caller).receiveResult(done.getIntent(), result.getResultCode(), result.getResultIntent());
    } catch (RuntimeException notStartedForResult) {
      // started without a request code: nothing to hand back
    }
  }

}
