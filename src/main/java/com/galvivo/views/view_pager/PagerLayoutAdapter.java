/*
 * Serves each PagerTagHost directly as its own page view. It also tracks the primary page so that
 * setUserVisibleHint(true) goes only to the page the pager currently shows, and false goes to the
 * others.
 */
package com.galvivo.views.view_pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import pager.PagerTagHost;

public class PagerLayoutAdapter extends PagerAdapter {
  private List<PagerTagHost> fragments = new ArrayList<>();
  private View primaryView;

  public void setFragments(List<PagerTagHost> fragments) {
    this.fragments = fragments;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // Each list entry is cast and added as a View, and that same object is returned as the key.
    // isViewFromObject then matches by identity.
    View view = (View) fragments.get(position);
    container.addView(view);
    // A freshly added page starts hidden unless it is already the primary one.
    if (view != primaryView) if (view instanceof PagerTagHost) {
      ((PagerTagHost) view).setUserVisibleHint(false);
    }
    return fragments.get(position);
  }

  @Override
  public boolean isViewFromObject(View view, Object o) {
    return view == o;
  }

  @Override
  public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    super.setPrimaryItem(container, position, object);
    // The hints flip only when the primary page changes, not on every repeated call.
    if (primaryView != object) {
      if (primaryView instanceof PagerTagHost) {
        ((PagerTagHost) primaryView).setUserVisibleHint(false);
      }
      if (object instanceof PagerTagHost) {
        ((PagerTagHost) object).setUserVisibleHint(true);
      }
    }
    primaryView = (View) object;
  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    // POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page, so a new
    // list from setFragments is rebuilt in full.
    return PagerAdapter.POSITION_NONE;
  }
}
