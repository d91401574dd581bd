package com.galvivo.module.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.RecyclerListAdapter;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseActivity;
import com.galvivo.base.SimpleBaseListInterfaceImpl;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.SectionsCardInfo;

import java.util.ArrayList;
import java.util.List;

import app.player2.LayoutConfig;
import app.ui3.CardFactories;

/**
 * Full list of one home section (its "查看更多"): every drama of the section's vodList as a drama
 * card (type 800), under the section's name.
 */
public class ActivityMoreMovieList extends BaseActivity {

    public static void start(Context context, SectionsCardInfo cardInfo) {
        Intent intent = new Intent(context, ActivityMoreMovieList.class);
        intent.putExtra("cardInfo", cardInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_feed_movie_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        SectionsCardInfo cardInfo = (SectionsCardInfo) getIntent().getSerializableExtra("cardInfo");
        findViewById(R.id.layout_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, LayoutConfig.getInstance().getSpanCount()));
        RecyclerListAdapter adapter = new RecyclerListAdapter(this);
        adapter.setCardFactory(CardFactories.getDefault());
        adapter.setBaseListInterface(new SimpleBaseListInterfaceImpl());
        recyclerView.setAdapter(adapter);

        List<CardItemData> cards = new ArrayList<>();
        if (cardInfo != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(cardInfo.getSectionName());
            if (cardInfo.getVodList() != null) {
                for (DramaBean drama : cardInfo.getVodList()) {
                    cards.add(new CardItemData(800, drama));
                }
            }
        }
        adapter.setItems(cards);
    }
}
