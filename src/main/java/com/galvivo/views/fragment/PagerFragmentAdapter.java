/*
 * A ViewPager adapter that shows a list of PagerTagOwner objects, each of which must be a
 * Fragment, as pages. The attach, add and detach calls made during one pager update share a single
 * transaction, which finishUpdate commits. Existing fragments are found by a tag built from the
 * container id and the item id. setPrimaryItem moves menu visibility and the user-visible hint to
 * the current page, and detachEnabled can stop pages from being detached when they leave the
 * window.
 */
package com.galvivo.views.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PagerFragmentAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction = null;

    private Fragment primaryFragment = null;

    private List<PagerTagOwner> pagers = new ArrayList<>();
    /**
     * When false, destroyItem does nothing and instantiateItem skips attach, so off-screen
     * fragments keep their views.
     */
    public boolean detachEnabled = true;

    /**
     * Return a unique identifier for the item at the given position.
     * <p>
     * <p>The default implementation returns the given position.
     * Subclasses should override this method if the positions of items can change.</p>
     *
     * @param position Position within this adapter
     * @return Unique identifier for the item at position
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * For container id 5 and item id 2 the tag is android:switcher:5:2, so the same position in
     * the same container always maps to the same fragment.
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    public PagerFragmentAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public void setPagers(List<PagerTagOwner> pagers) {
        this.pagers = pagers;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (detachEnabled) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            transaction.detach((Fragment) object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // commitAllowingStateLoss lets the commit go through even after state has been saved.
            // executePendingTransactions runs it at once, so the added or attached fragments have
            // views before the pager matches them in isViewFromObject.
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public int getCount() {
        return pagers.size();
    }

    public Fragment getItem(int position) {
        // The cast needs every pager to be a Fragment; any other implementation throws
        // ClassCastException here.
        return (Fragment) pagers.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        final long itemId = getItemId(position);

        // Do we already have this fragment?
        String name = makeFragmentName(container.getId(), itemId);
        // Because ids are positions, a fragment found here is whatever last occupied this
        // position, even if setPagers has since put a different pager there.
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            if (detachEnabled) {
                transaction.attach(fragment);
            }
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, makeFragmentName(container.getId(), itemId));
        }
        // Pages other than the primary start with menus and the visibility hint off;
        // setPrimaryItem later turns them on for the page in front.
        if (fragment != primaryFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches a view only when it is the fragment's own root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Only a change of primary page flips the flags: the old page is switched off and the new
        // one switched on.
        if (fragment != primaryFragment) {
            if (primaryFragment != null) {
                primaryFragment.setMenuVisibility(false);
                primaryFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            primaryFragment = fragment;
        }
    }
}
