/*
 * Draws the icon tab for one emoji page. onSetPagerTag picks the drawable from the tag name, and
 * onPageSelected tints it one colour when its page is chosen and another when it is not. initView
 * must create the holder before either of these runs.
 */
package com.galvivo.chat.view.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.galvivo.chat.R;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.fragment.PagerTitleView;

public class EmojiIndexView extends PagerTitleView {

    private IndexHolder mViewHolder;

    public EmojiIndexView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pager_title_emojin_item;
    }

    @Override
    protected void initView() {
        mViewHolder = new IndexHolder(this);
    }

    @Override
    public void onPageSelected(Boolean ischecked, PagerTag pagerTag) {
        mViewHolder.icon.setColorFilter(ischecked ? 0xffe9463c : 0xff909090);
    }

    @Override
    protected void onSetPagerTag(PagerTag pagerTag) {
        // Only tag1 and tag2, the names EmojiHostLayout gives, set an icon; any other name leaves
        // the icon unchanged.
        if (TextUtils.equals(pagerTag.name, "tag1")) {
            mViewHolder.icon.setImageResource(R.drawable.ic_emo);
        }
        if (TextUtils.equals(pagerTag.name, "tag2")) {
            mViewHolder.icon.setImageResource(R.drawable.ic_emo_add);
        }
    }

    static class IndexHolder {
        ImageView icon;

        IndexHolder(View view) {
            icon = view.findViewById(R.id.title_icon);
        }
    }
}
