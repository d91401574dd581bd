package com.galvivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import app.http.UrlConfig;
import server.ApiServer;

/**
 * The start command: does the host's part of starting the app and no more. Run with
 * {@code mvn -o test -Dtest=AppStart}. It starts the stand-in API server (stubs/server) and points
 * the app's bootstrap address setting (UrlConfig.ossUrls) at it, then starts the app from
 * src/main/AndroidManifest.xml (its Application, then the launcher activity), runs the main looper
 * until the app settles, starts each activity the app asks for, and writes what the screen shows
 * under target/app-start/: views.txt (the visible view tree with texts) and screen.png.
 *
 * <p>Options: {@code -Dstart.activity=CLASS} starts that activity instead of the launcher;
 * {@code -Dstart.extras=name=value,name:int=1,name:long=2,name:boolean=true} adds extras;
 * {@code -Dstart.data=URI} sets the intent's data (a deep link); {@code -Dstart.settle=SECONDS}
 * bounds the run (default 20); {@code -Dstart.server=off} has the server's bootstrap document say
 * the service is switched off (the app then finds no server).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
// the Application is made on first use, after the server's address is set
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStart {

  private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

  @Test
  public void start() throws Exception {
    File out = new File("target/app-start");
    out.mkdirs();
    ApiServer server = ApiServer.start();
    server.setBootstrapEnabled(!"off".equals(System.getProperty("start.server")));
    UrlConfig.ossUrls = server.bootstrapUrl();
    System.out.println("[AppStart] server " + server.baseUrl());
    RuntimeEnvironment.getApplication();
    launch(firstIntent());
    settle(Long.parseLong(System.getProperty("start.settle", "20")) * 1000);

    Activity top = stack.isEmpty() ? null : stack.peek().get();
    StringBuilder tree = new StringBuilder();
    tree.append("activity: ").append(top == null ? "(none)" : top.getClass().getName()).append('\n');
    List<View> roots = rootViews(top);
    for (View root : roots) {
      dump(root, 0, tree);
    }
    write(new File(out, "views.txt"), tree.toString());
    System.out.println(tree);
    if (!roots.isEmpty()) {
      screenshot(roots, new File(out, "screen.png"));
    }
    server.stop();
  }

  private Intent firstIntent() {
    String pkg = RuntimeEnvironment.getApplication().getPackageName();
    Intent intent;
    String activity = System.getProperty("start.activity");
    if (activity == null || activity.isEmpty()) {
      intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
      List<ResolveInfo> found =
          RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
      if (found.isEmpty()) {
        throw new IllegalStateException("the manifest has no MAIN/LAUNCHER activity");
      }
      intent.setClassName(pkg, found.get(0).activityInfo.name);
    } else {
      intent = new Intent().setClassName(pkg, activity);
    }
    String data = System.getProperty("start.data");
    if (data != null && !data.isEmpty()) {
      intent.setData(Uri.parse(data));
    }
    String extras = System.getProperty("start.extras");
    if (extras != null && !extras.isEmpty()) {
      for (String pair : extras.split(",")) {
        int eq = pair.indexOf('=');
        String name = pair.substring(0, eq);
        String value = pair.substring(eq + 1);
        int colon = name.indexOf(':');
        String type = colon < 0 ? "string" : name.substring(colon + 1);
        name = colon < 0 ? name : name.substring(0, colon);
        switch (type) {
          case "int": intent.putExtra(name, Integer.parseInt(value)); break;
          case "long": intent.putExtra(name, Long.parseLong(value)); break;
          case "boolean": intent.putExtra(name, Boolean.parseBoolean(value)); break;
          default: intent.putExtra(name, value);
        }
      }
    }
    return intent;
  }

  /** What Android does on startActivity: create the activity and bring it to the front. */
  @SuppressWarnings("unchecked")
  private void launch(Intent intent) throws ClassNotFoundException {
    System.out.println("[AppStart] start " + intent);
    if (intent.getComponent() == null) {
      System.out.println("[AppStart] no activity of this app handles it; left to the system");
      return;
    }
    Class<? extends Activity> cls =
        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
      stack.peek().pause().stop();
    }
    stack.push(Robolectric.buildActivity(cls, intent).setup().visible());
  }

  /**
   * Runs the main looper (and its clock, for posted delays) until nothing is left to do, following
   * started and finished activities, or until the time is up.
   */
  private void settle(long maxMillis) throws Exception {
    ShadowLooper main = shadowOf(Looper.getMainLooper());
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    long end = System.currentTimeMillis() + maxMillis;
    long clock = 0;
    int quiet = 0;
    while (System.currentTimeMillis() < end && quiet < 15) {
      boolean worked = false;
      if (!main.isIdle()) {
        main.idle();
        worked = true;
      }
      Duration next = main.getNextScheduledTaskTime();
      long wait = next.toMillis() - android.os.SystemClock.uptimeMillis();
      // delayed work (a splash timeout, a retry) runs when its time comes; a few seconds of clock
      // at most, so repeating tickers don't keep the app from settling
      if (!next.isZero() && wait > 0 && clock + wait <= 10_000) {
        main.idleFor(Duration.ofMillis(wait));
        clock += wait;
        worked = true;
      }
      Intent started = app.getNextStartedActivity();
      if (started != null) {
        launch(started);
        worked = true;
      }
      while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
        ActivityController<? extends Activity> done = stack.pop();
        System.out.println("[AppStart] finished " + done.get().getClass().getName());
        done.pause().stop().destroy();
        if (!stack.isEmpty()) {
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
  }

  /** The top activity's window, then any dialog or popup windows over it. */
  private static List<View> rootViews(Activity top) throws Exception {
    List<View> roots = new ArrayList<>();
    if (top != null) {
      roots.add(top.getWindow().getDecorView());
    }
    Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
    Object global = wmg.getMethod("getInstance").invoke(null);
    Field views = wmg.getDeclaredField("mViews");
    views.setAccessible(true);
    for (Object v : new ArrayList<>((List<?>) views.get(global))) {
      View view = (View) v;
      if (!roots.contains(view) && view.isShown() && top != null
          && view.getContext() != null && isOver(view, top)) {
        roots.add(view);
      }
    }
    return roots;
  }

  private static boolean isOver(View view, Activity top) {
    android.content.Context c = view.getContext();
    while (c instanceof android.content.ContextWrapper) {
      if (c == top) {
        return true;
      }
      c = ((android.content.ContextWrapper) c).getBaseContext();
    }
    return false;
  }

  private static void dump(View view, int depth, StringBuilder out) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    for (int i = 0; i < depth; i++) {
      out.append("  ");
    }
    out.append(view.getClass().getSimpleName());
    if (view.getId() != View.NO_ID) {
      try {
        out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
      } catch (RuntimeException e) {
        out.append(" #0x").append(Integer.toHexString(view.getId()));
      }
    }
    out.append(" [").append(view.getWidth()).append('x').append(view.getHeight()).append(']');
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text != null && text.length() > 0) {
        out.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
      }
      CharSequence hint = ((TextView) view).getHint();
      if ((text == null || text.length() == 0) && hint != null) {
        out.append(" hint \"").append(hint).append('"');
      }
    }
    if (view.getContentDescription() != null) {
      out.append(" desc \"").append(view.getContentDescription()).append('"');
    }
    out.append('\n');
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        dump(group.getChildAt(i), depth + 1, out);
      }
    }
  }

  /** The activity's window, with each window over it drawn dimmed-behind and centred. */
  private static void screenshot(List<View> roots, File file) throws Exception {
    View first = roots.get(0);
    int w = Math.max(1, first.getWidth());
    int h = Math.max(1, first.getHeight());
    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    first.draw(canvas);
    for (View over : roots.subList(1, roots.size())) {
      canvas.drawColor(Color.argb(0x66, 0, 0, 0));
      canvas.save();
      canvas.translate((w - over.getWidth()) / 2f, (h - over.getHeight()) / 2f);
      over.draw(canvas);
      canvas.restore();
    }
    try (FileOutputStream stream = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    System.out.println("[AppStart] screenshot " + file.getAbsolutePath());
  }

  private static void write(File file, String text) throws Exception {
    try (PrintWriter p = new PrintWriter(file, "UTF-8")) {
      p.print(text);
    }
  }
}
