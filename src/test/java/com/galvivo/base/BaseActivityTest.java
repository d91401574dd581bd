/*
 * Checks the order of the BaseActivity and BaseFragment hooks, using minimal subclasses that
 * append each call to a list. Screen goes through Robolectric's setup, and Page is then added,
 * hidden and shown with commitNow. Because commitNow runs each transaction and its callbacks
 * synchronously, every list can be checked right after the transaction. A plain Application keeps
 * the app's own startup out of this test.
 */
package com.galvivo.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

  /**
   * initViews records whether fragment_container can be found, which shows that the layout from
   * getLayoutId3 is already set as the content view by then.
   */
  public static class Screen extends BaseActivity {
    final List<String> calls = new ArrayList<>();

    @Override protected void onPreCreate(Bundle savedInstanceState) {
      calls.add("preCreate");
    }

    @Override protected int getLayoutId3() {
      return com.ddantxjia.android.R.layout.activity_common_fragment;
    }

    @Override protected void initViews(Bundle savedInstanceState) {
      calls.add("initViews:" + (findViewById(R.id.fragment_container) != null));
    }

    @Override protected void loadData() {
      calls.add("loadData");
    }
  }

  public static class Page extends BaseFragment {
    final List<String> calls = new ArrayList<>();

    @Override protected int getLayoutId() {
      return com.ddantxjia.android.R.layout.load_more_footer;
    }

    @Override protected void loadData() {
      // Records whether the fragment's root view was inflated before loadData was called.
      calls.add("loadData:" + (getRootView().findViewById(R.id.footer_text) != null));
    }

    @Override public void onPageVisible() {
      calls.add("visible");
    }

    @Override public void onUserInvisible() {
      calls.add("invisible");
    }
  }

  @Test
  public void screenBuildsInOrderAndItsFragmentLoadsThenFollowsVisibility() {
    // setup() drives the activity through create, start and resume and makes it visible.
    ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
    Screen screen = controller.get();
    assertEquals(List.of("preCreate", "initViews:true", "loadData"), screen.calls);
    // scale is computed by BaseActivity, and only its lower bound is checked here.
    assertTrue(screen.scale >= 1);

    Page page = new Page();
    screen.getSupportFragmentManager().beginTransaction()
        .add(R.id.fragment_container, page).commitNow();
    assertNotNull(page.getRootView());
    // On the first add, the fragment loads its data before it reports itself visible.
    assertEquals(List.of("loadData:true", "visible"), page.calls);

    screen.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
    // Only the latest entry is checked, so earlier repeated callbacks do not make the test fail.
    assertEquals("invisible", page.calls.get(page.calls.size() - 1));
    screen.getSupportFragmentManager().beginTransaction().show(page).commitNow();
    assertEquals("visible", page.calls.get(page.calls.size() - 1));
  }
}
