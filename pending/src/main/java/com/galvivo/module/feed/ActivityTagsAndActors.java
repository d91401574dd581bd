package com.galvivo.module.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.RecyclerListAdapter;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseActivity;
import com.galvivo.base.SimpleBaseListInterfaceImpl;
import com.galvivo.request.net.data.FeatureSwitchList;

import java.util.ArrayList;
import java.util.List;

import app.config.GlobalConfigManager;
import app.ui3.CardFactories;

/**
 * All popular actors (page 0, "config.index.actors", actor cards of type 37) or all category tags
 * (page 1, "config.index.tags", tag cards of type 38); a card opens the filter for its actor or tag.
 */
public class ActivityTagsAndActors extends BaseActivity {

    private RecyclerListAdapter adapter;
    private TextView actorsTab;
    private TextView tagsTab;

    public static void start(Context context, int page) {
        Intent intent = new Intent(context, ActivityTagsAndActors.class);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_tags_and_actors;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViewById(R.id.layout_back).setOnClickListener(v -> finish());
        actorsTab = findViewById(R.id.tv_tab_actors);
        tagsTab = findViewById(R.id.tv_tab_tags);
        actorsTab.setOnClickListener(v -> showPage(0));
        tagsTab.setOnClickListener(v -> showPage(1));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new RecyclerListAdapter(this);
        adapter.setCardFactory(CardFactories.getDefault());
        adapter.setBaseListInterface(new SimpleBaseListInterfaceImpl());
        recyclerView.setAdapter(adapter);
        showPage(getIntent().getIntExtra("page", 0));
    }

    private void showPage(int page) {
        actorsTab.setSelected(page == 0);
        tagsTab.setSelected(page == 1);
        FeatureSwitchList config = GlobalConfigManager.getInstance().getConfig(
                page == 0 ? "config.index.actors" : "config.index.tags", FeatureSwitchList.class, null);
        List<CardItemData> cards = new ArrayList<>();
        if (config != null && config.getItems() != null) {
            for (FeatureSwitchList.FeatureItem item : config.getItems()) {
                cards.add(new CardItemData(page == 0 ? 37 : 38, item));
            }
        }
        adapter.setItems(cards);
    }
}
