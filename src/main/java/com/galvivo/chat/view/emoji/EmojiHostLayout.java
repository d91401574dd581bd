/*
 * Hosts the emoji keyboard's pages. initContent builds two EmojiGridPager pages, tagged tag1 and
 * tag2, from Emojicon.getEmojicons(1) and getEmojicons(2), and hands them to setFragments. A page
 * gets the target edit text when it is created, or later through setEditText, so the two calls may
 * come in either order.
 */
package com.galvivo.chat.view.emoji;

import android.content.Context;
import android.util.AttributeSet;

import com.galvivo.chat.R;
import com.galvivo.chat.view.emoji.icons.Emojicon;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.view_pager.PagerHostLayout;

import java.util.ArrayList;

import pager.PagerTagHost;

public class EmojiHostLayout extends PagerHostLayout<EmojiIndexView> {
    public EmojiHostLayout(Context context) {
        super(context);
    }

    public EmojiHostLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiHostLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    private PagerTagHost createPager(int index) {
        EmojiGridPager gridPager = new EmojiGridPager(getContext());
        // The tag name tag1 or tag2 is what EmojiIndexView checks to pick the page icon.
        gridPager.setPagerTag(new PagerTag("tag" + index, Emojicon.getEmojicons(index)));
        gridPager.setEditText(editText);
        return gridPager;
    }

    @Override
    protected void initContent() {
        if (fragments == null) {
            fragments = new ArrayList<PagerTagHost>();
        }
        fragments.add(createPager(1));
        fragments.add(createPager(2));
        setFragments(fragments);
    }

    @Override
    public int getLayoutId() {
        return R.layout.emojin_host_layout;
    }

    private EmojiconEditText editText;

    public void setEditText(EmojiconEditText editText) {
        this.editText = editText;
        // Only EmojiGridPager pages are updated; any other entry in the list is skipped.
        if (fragments != null && !fragments.isEmpty()) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) instanceof EmojiGridPager) {
                    ((EmojiGridPager) fragments.get(i)).setEditText(editText);
                }
            }
        }
    }
}
