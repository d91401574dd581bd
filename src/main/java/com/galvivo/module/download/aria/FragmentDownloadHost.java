/*
 * initPagerViews rebuilds the whole tab list on each call: first the fixed running and completed
 * tabs, then one TASKS_DRAMA tab per entry of dramas in the order they were added, each tagged
 * with its drama's id. addDownloadedTab appends to dramas and, once pagerAdapter exists, rebuilds
 * the tabs and selects the last one, which is the drama just added. refreshDownloadTabs pushes
 * edit mode to every tab.
 */
package com.galvivo.module.download.aria;

import androidx.core.content.ContextCompat;

import com.ddantxjia.android.R;
import com.galvivo.module.rank.RankTitleView;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.views.fragment.PagerHostFragment;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.fragment.PagerTagOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of the download screen: tasks still downloading, finished ones, and one tab for each
 * drama the screen was opened for.
 */
public class FragmentDownloadHost extends PagerHostFragment<RankTitleView> {

    private final List<DramaBean> dramas = new ArrayList<>();

    @Override
    protected void initPagerViews() {
        List<PagerTagOwner> tabs = new ArrayList<>();
        tabs.add(FragmentDownloadPager.create("下载中", FragmentDownloadPager.TASKS_RUNNING, 0));
        tabs.add(FragmentDownloadPager.create("已下载", FragmentDownloadPager.TASKS_COMPLETED, 0));
        for (DramaBean drama : dramas) {
            tabs.add(FragmentDownloadPager.create(drama.getName(), FragmentDownloadPager.TASKS_DRAMA, drama.getId()));
        }
        setPagers(tabs);
    }

    /** The tab names in the rank tabs' colours: RankTitleView's own white is for a dark strip. */
    @Override
    protected RankTitleView createTitleView(PagerTag pagerTag, Object pager) {
        RankTitleView view = super.createTitleView(pagerTag, pager);
        view.setSelectColor(ContextCompat.getColor(requireContext(), R.color.skin_rank_head_tab_select_text_color),
                ContextCompat.getColor(requireContext(), R.color.skin_rank_head_tab_normal_text_color));
        return view;
    }

    /**
     * Adds (once) and shows the tab of the drama's downloaded episodes; a null drama adds nothing.
     * Before the host's views exist the drama is only kept, and its tab is made with the others.
     */
    public void addDownloadedTab(DramaBean drama) {
        if (drama == null) {
            return;
        }
        // Duplicates are matched by id, not by reference: a second DramaBean with a known id adds
        // no tab and doesn't switch to the existing one.
        for (DramaBean known : dramas) {
            if (known.getId() == drama.getId()) {
                return;
            }
        }
        dramas.add(drama);
        if (pagerAdapter != null) {
            initPagerViews();
            selectPager(pagers.get(pagers.size() - 1).getPagerTag());
        }
    }

    /** Turns edit mode (selection switches) on or off on every tab. */
    public void refreshDownloadTabs(boolean editMode) {
        // initPagerViews only ever builds FragmentDownloadPager tabs, which is what this cast
        // relies on.
        for (PagerTagOwner pager : pagers) {
            ((FragmentDownloadPager) pager).setEditMode(editMode);
        }
    }
}
