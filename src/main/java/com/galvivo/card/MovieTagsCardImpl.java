/*
 * Shows a drama's comma-separated tags as a row of tappable chips, and tapping a chip starts a
 * search for that tag's text. bindData reads the tag string from the bound DramaBean, hides the
 * whole card when there is nothing to show, and otherwise rebuilds the FlowLayout with one
 * inflated MovieTagItem per tag. Each MovieTagItem owns its own item view and keeps its tag so
 * that its click handler can start the search.
 */
package com.galvivo.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.search.ActivitySearch;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.views.widgets.FlowLayout;

public class MovieTagsCardImpl extends AbsCardItemView {

    public MovieTagsCardImpl(Context context) {
        super(context);
    }

    public MovieTagsCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieTagsCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looked up once in onViewInflated, so bindData must not run before inflation.
     */
    private FlowLayout tagLayout;
    private DramaBean drama;

    @Override
    protected int getLayoutId() {
        return R.layout.movie_tags_card_impl;
    }

    @Override
    protected void onViewInflated(View view) {
        tagLayout = view.findViewById(R.id.flow_view);
    }

    @Override
    public void bindData(CardItemData data) {
        drama = (DramaBean) data.getData();
        // An empty or null tag string hides the whole card rather than leaving an empty row.
        if (TextUtils.isEmpty(drama.getTag())) {
            setVisibility(GONE);
            return;
        }
        // For example, "Action,Comedy" gives two chips. String.split drops trailing empty pieces,
        // so "Action," gives one, but a leading comma as in ",Action" yields an empty first chip.
        String[] tags = drama.getTag().split(",");
        if (tags == null || tags.length == 0) {
            setVisibility(GONE);
            return;
        }
        // Needed because a recycled card may have been set to GONE by an earlier drama without
        // tags.
        setVisibility(VISIBLE);
        // Clears the chips left from a previous binding; without this, tags from several dramas
        // would pile up.
        tagLayout.removeAllViews();
        for (int i = 0; i < tags.length; i++) {
            MovieTagItem movieTagItem = new MovieTagItem();
            movieTagItem.setTagName(tags[i]);
            tagLayout.addView(movieTagItem.itemView);
        }
    }

    /**
     * Inner, non-static class so that it can reach the card's getContext() for inflating its view
     * and for starting the search.
     */
    public class MovieTagItem implements View.OnClickListener {
        private View itemView;
        private TextView nameView;
        private String tag;

        public MovieTagItem(){
            // Inflated with no parent, so the FlowLayout applies its own layout params when the
            // view is added.
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.movie_tags_card_item, null);
            nameView = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(this);
        }

        public void setTagName(String name) {
            tag = name;
            nameView.setText(name);
        }

        @Override
        public void onClick(View v) {
            // Searches with the raw tag piece exactly as split, including any spaces around it.
            ActivitySearch.startSearchWithKey(getContext(), tag);
        }
    }
}
