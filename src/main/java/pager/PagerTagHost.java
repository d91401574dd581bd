/*
 * Contract for pager pages: report a PagerTag and receive visibility hints.
 */
package pager;

import com.galvivo.views.fragment.PagerTag;

public interface PagerTagHost {
    PagerTag getLayoutTag();

    void setUserVisibleHint(boolean visible);
}
