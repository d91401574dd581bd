/*
 * A ViewPager adapter that builds its pages from PagerFragmentInfo entries instead of ready-made
 * fragments. Fragments are created only when their position is first shown and no fragment with
 * its tag exists yet. The attach, add and detach calls of one pager update share a transaction
 * that finishUpdate commits and runs at once. The container id is remembered from instantiateItem,
 * so getExistingFragment can later look up a page's fragment by the same tag without a container.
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

public class PagerFragmentAdapterN extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction = null;

    private Fragment primaryFragment = null;

    private List<PagerFragmentInfo> infos = new ArrayList<>();
    public boolean detachEnabled = true;
    /**
     * Stays -1 until the first instantiateItem call, so getExistingFragment before that builds
     * tags with -1 and returns null unless a fragment has such a tag.
     */
    private int containerId = -1;

    /**
     * Return a unique identifier for the item at the given position.
     * <p>
     * <p>The default implementation returns the given position.
     * Subclasses should override this method if the positions of items
     * can change.</p>
     *
     * @param position Position within this adapter
     * @return Unique identifier for the item at position
     */
    public long getItemId(int position) {
        return position;
    }

    private String makeFragmentName(long id) {
        return "android:switcher:" + containerId + ":" + id;
    }

    /**
     * Returns null for a page whose fragment has not been added yet.
     */
    public Fragment getExistingFragment(int position) {
        final long itemId = getItemId(position);
        // Do we already have this fragment?
        String name = makeFragmentName(itemId);
        // With container id 7, position 1 looks up the tag android:switcher:7:1.
        return fragmentManager.findFragmentByTag(name);
    }

    public PagerFragmentAdapterN(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public void setInfos(List<PagerFragmentInfo> infos) {
        this.infos = infos;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // When detachEnabled is false, pages that leave the window stay attached and keep their
        // views.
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
            // The commit is allowed after state saving, and executePendingTransactions makes the
            // fragments' views exist before the pager matches them.
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Recorded on every call, so tags made later by getExistingFragment match the tags given
        // here.
        containerId = container.getId();
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        final long itemId = getItemId(position);

        // Do we already have this fragment?
        String name = makeFragmentName(itemId);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        // Because ids are positions, a fragment found here belongs to whatever info last occupied
        // this position.
        if (fragment != null) {
            if (detachEnabled) {
                transaction.attach(fragment);
            }
        } else {
            // A new fragment is only created when the FragmentManager has no fragment with this
            // tag, for example one restored from saved state.
            fragment = infos.get(position).createFragment();
            transaction.add(container.getId(), fragment, makeFragmentName(itemId));
        }
        // Pages other than the primary start with menus and the visibility hint off until
        // setPrimaryItem picks them.
        if (fragment != primaryFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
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
