/*
 * Fills one page of a six-column emoji grid from a local array and types tapped emojis into an
 * attached edit text. setPagerTag stores the tag and renders right away, and loadItems turns the
 * Emojicon array held in the tag's obj into list items. Refresh, load-more and the footer are off,
 * since the list is fixed.
 */
package com.galvivo.chat.view.emoji;

import android.content.Context;
import android.text.Editable;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseListHelper;
import com.galvivo.chat.view.emoji.icons.Emojicon;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.view_pager.PagerListLayout;

import java.util.ArrayList;
import java.util.List;

import chat.ChatCardFactory;

public class EmojiGridPager extends PagerListLayout {

    private EmojiconEditText editText;

    public EmojiGridPager(Context context) {
        super(context);
    }

    @Override
    public void onItemClick(int position, Object obj, AbsCardItemView cardItemView) {
        super.onItemClick(position, obj, cardItemView);
        // A tap does nothing when the item carries no data or no edit text has been attached.
        if (obj != null) {
            if (editText != null) {
                Emojicon emojicon = (Emojicon) obj;
                // An empty string is set first so that getText returns an Editable to insert into.
                if (editText.getText() == null) {
                    editText.setText("");
                }
                // The emoji is inserted at the cursor: with text hi and the cursor at 1, the
                // result is h, then the emoji text, then i.
                int index = editText.getSelectionStart();
                Editable editable = editText.getText();
                editable.insert(index, emojicon.getEmojiText());
            }

        }
    }

    @Override
    public List<CardItemData> loadItems(String urls) {
        List<CardItemData> initData = new ArrayList<>();
        if (pagerTag != null) {
            if (pagerTag.obj != null) {
                // The tag's obj must be an Emojicon array; a missing tag or obj yields an empty
                // list.
                Emojicon[] iconList = (Emojicon[]) pagerTag.obj;
                for (int i = 0; i < iconList.length; i++) {
                    // Each emojicon is wrapped as an item of view type 2 for the card factory.
                    initData.add(new CardItemData(2, iconList[i]));
                }
            }
        }
        return initData;
    }

    @Override
    public String getRequestUrl() {
        return null;
    }

    @Override
    public CardFactory getCardFactory() {
        return ChatCardFactory.getInstance();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getContext(), 6, GridLayoutManager.VERTICAL, false);
    }

    @Override
    public BaseListHelper.RequestType getRequestType() {
        return BaseListHelper.RequestType.REQUEST_LOCAL;
    }

    public void setEditText(EmojiconEditText editText) {
        this.editText = editText;
    }

    @Override
    public void setPagerTag(PagerTag pagerTag) {
        super.setPagerTag(pagerTag);
        // The list is rendered as soon as the tag, and with it the emoji array, is set.
        listHelper.renderCache(null, true);
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public boolean hasFooter() {
        return false;
    }

    @Override
    public void onLoadMore() {

    }
}
