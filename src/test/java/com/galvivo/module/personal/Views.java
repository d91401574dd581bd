/*
 * Collects the text of every TextView in an activity's window by walking the decor view
 * depth-first. Parents come before their children and siblings keep their layout order. Visibility
 * is never checked, so hidden views count too.
 */
package com.galvivo.module.personal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Test side: the texts a screen shows. */
final class Views {
  static List<String> texts(Activity a) {
    List<String> out = new ArrayList<>();
    collect(a.getWindow().getDecorView(), out);
    return out;
  }

  private static void collect(View v, List<String> out) {
    if (v instanceof TextView) {
      out.add(String.valueOf(((TextView) v).getText()));
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        collect(((ViewGroup) v).getChildAt(i), out);
      }
    }
  }
}
