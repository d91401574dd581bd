/*
 * Drives one start of the app in the Robolectric sandbox and records what ends up on the screen.
 * start() sets the server's bootstrap switch from start.server. It then builds the launch intent
 * in firstIntent from the other start.* properties, hands the intent to AppRun, and lets AppRun
 * settle until it returns the top activity. rootViews collects that activity's decor view,
 * followed by every shown window whose context leads back to the activity. dump turns those
 * windows into an indented text tree, and screenshot paints them into one PNG.
 */
package com.galvivo;


import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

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

  @Test
  public void start() throws Exception {
    // An existing directory is kept, and the two files in it are overwritten on each run.
    File out = new File("target/app-start");
    out.mkdirs();
    ApiServer server = AppRun.server();
    // Any value other than exactly "off" leaves the bootstrap enabled, and so does an unset
    // property.
    server.setBootstrapEnabled(!"off".equals(System.getProperty("start.server")));
    System.out.println("[AppStart] server " + server.baseUrl());
    AppRun run = AppRun.start();
    run.launch(firstIntent());
    // start.settle is in seconds and is converted to milliseconds, so the default "20" gives
    // 20000. A non-numeric value throws before anything is written. settle may return null, and
    // the next lines print that as "(none)".
    Activity top = run.settle(Long.parseLong(System.getProperty("start.settle", "20")) * 1000);

    StringBuilder tree = new StringBuilder();
    tree.append("activity: ").append(top == null ? "(none)" : top.getClass().getName()).append('\n');
    // With a null top this list is empty, so views.txt holds only the activity line and no
    // screenshot is taken.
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
    // setClassName needs both the package and a fully qualified class name, so start.activity must
    // give the whole class name.
    String pkg = RuntimeEnvironment.getApplication().getPackageName();
    Intent intent;
    String activity = System.getProperty("start.activity");
    if (activity == null || activity.isEmpty()) {
      intent = AppRun.launcherIntent();
    } else {
      intent = new Intent().setClassName(pkg, activity);
    }
    String data = System.getProperty("start.data");
    if (data != null && !data.isEmpty()) {
      intent.setData(Uri.parse(data));
    }
    String extras = System.getProperty("start.extras");
    if (extras != null && !extras.isEmpty()) {
      // Each pair is split at its first '=', so a value may itself contain '='. For example,
      // "q=a=b" stores the string "a=b" under "q", and "id:int=7" stores the int 7 under "id". A
      // value cannot contain a comma, and a pair with no '=' throws
      // StringIndexOutOfBoundsException.
      for (String pair : extras.split(",")) {
        int eq = pair.indexOf('=');
        String name = pair.substring(0, eq);
        String value = pair.substring(eq + 1);
        int colon = name.indexOf(':');
        String type = colon < 0 ? "string" : name.substring(colon + 1);
        name = colon < 0 ? name : name.substring(0, colon);
        // An unknown type suffix falls to the default, so "n:float=1" stores the string "1" under
        // "n". Boolean.parseBoolean gives false for anything except "true" in any case.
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

  /** The top activity's window, then any dialog or popup windows over it. */
  private static List<View> rootViews(Activity top) throws Exception {
    List<View> roots = new ArrayList<>();
    if (top != null) {
      roots.add(top.getWindow().getDecorView());
    }
    // WindowManagerGlobal is a hidden framework class, so it is reached by reflection. Its mViews
    // field lists the root view of every window added in the process. The list is copied so that
    // the loop reads a snapshot.
    Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
    Object global = wmg.getMethod("getInstance").invoke(null);
    Field views = wmg.getDeclaredField("mViews");
    views.setAccessible(true);
    for (Object v : new ArrayList<>((List<?>) views.get(global))) {
      View view = (View) v;
      // Three kinds of window are skipped: the decor view already added, windows that are not
      // shown, and windows whose context never reaches the top activity. The kept windows stay in
      // mViews order, which is the order in which the windows were added.
      if (!roots.contains(view) && view.isShown() && top != null
          && view.getContext() != null && isOver(view, top)) {
        roots.add(view);
      }
    }
    return roots;
  }

  /**
   * Unwraps the view's context one getBaseContext step at a time, and returns true once it meets
   * the activity itself. An Activity is a ContextWrapper, so it is checked before being unwrapped.
   * The walk stops at the first context that is not a wrapper, so a window made from the
   * application context gives false.
   */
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

  /**
   * Views that are INVISIBLE or GONE are skipped together with their whole subtree. Each depth
   * adds two spaces, so a line looks like "  TextView #title [320x48] \"Hi\"".
   */
  private static void dump(View view, int depth, StringBuilder out) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    for (int i = 0; i < depth; i++) {
      out.append("  ");
    }
    out.append(view.getClass().getSimpleName());
    if (view.getId() != View.NO_ID) {
      // getResourceEntryName throws Resources.NotFoundException for ids that have no resource
      // entry, such as generated ones; the raw id is printed in hex instead.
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
        // Newlines are escaped so that each view stays on a single line of views.txt.
        out.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
      }
      CharSequence hint = ((TextView) view).getHint();
      // The hint is printed only when there is no text, which matches what an empty field
      // displays.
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
    // Math.max keeps createBitmap from throwing when a window has not been laid out and reports a
    // size of 0.
    int w = Math.max(1, first.getWidth());
    int h = Math.max(1, first.getHeight());
    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    first.draw(canvas);
    for (View over : roots.subList(1, roots.size())) {
      // Each overlay adds another 0x66-alpha black layer, so with two dialogs the activity
      // underneath is darkened twice.
      canvas.drawColor(Color.argb(0x66, 0, 0, 0));
      canvas.save();
      // Centres the overlay on the page. A 600-pixel-wide dialog on a 720-pixel page is shifted by
      // 60. save and restore keep that shift from carrying over to the next overlay.
      canvas.translate((w - over.getWidth()) / 2f, (h - over.getHeight()) / 2f);
      over.draw(canvas);
      canvas.restore();
    }
    try (FileOutputStream stream = new FileOutputStream(file)) {
      // PNG is lossless, so the quality argument of 100 has no effect on the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    System.out.println("[AppStart] screenshot " + file.getAbsolutePath());
  }

  private static void write(File file, String text) throws Exception {
    // This PrintWriter constructor creates or truncates the file. UTF-8 keeps non-ASCII screen
    // texts intact.
    try (PrintWriter p = new PrintWriter(file, "UTF-8")) {
      p.print(text);
    }
  }
}
