package com.galvivo.module.feed;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.model.proto.ApiResultProto;
import com.ddantxjia.android.R;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.SwipeListActivity;
import com.galvivo.request.net.data.ConfigIndexTopics;
import com.galvivo.request.net.data.DramaBean;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.UrlUtils;
import app.player2.DramaMapperKt;
import app.player2.LayoutConfig;
import app.ui3.CardFactories;

/**
 * The dramas of one home topic: the topic's comma-separated id list is asked for page by page
 * (/api/proto/v5/drama/popular, vodIds) and shown as drama cards (type 800) under the title given.
 */
public class ActivityTopicMovieList extends SwipeListActivity {

    private ConfigIndexTopics.TopicListBean topic;

    public static void start(Context context, ConfigIndexTopics.TopicListBean topic, String title) {
        Intent intent = new Intent(context, ActivityTopicMovieList.class);
        intent.putExtra("topic", topic);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_feed_movie_list;
    }

    @Override
    public void clearData() {
        topic = (ConfigIndexTopics.TopicListBean) getIntent().getSerializableExtra("topic");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.layout_back).setOnClickListener(v -> finish());
    }

    @Override
    public String getRequestUrl() {
        return "/api/proto/v5/drama/popular";
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        if (topic != null && topic.getList() != null) {
            params.put("vodIds", topic.getList());
        }
        return params;
    }

    @Override
    public List<CardItemData> parseProtoCards(@NonNull ApiResultProto.ApiResult result) throws InvalidProtocolBufferException {
        if (!UrlUtils.isSuccessCode((int) result.getCode())) {
            return null;
        }
        List<CardItemData> cards = new ArrayList<>();
        for (DramaBean drama : DramaMapperKt.parseDramaList(result.getData())) {
            cards.add(new CardItemData(800, drama));
        }
        return cards;
    }

    @Override
    public List<CardItemData> parseCards(String data) {
        return new ArrayList<>();
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getDefault();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(this, LayoutConfig.getInstance().getSpanCount());
    }
}
