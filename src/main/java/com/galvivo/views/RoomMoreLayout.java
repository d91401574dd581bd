/*
 * A horizontally scrolling list of chat rooms built on BaseListLayout. The base class uses
 * getRequestUrl, getRequestParams and the protobuf flag to make the request, then hands the
 * response to parseCards. parseCards Base64-decodes it into a ChatRoomPage and wraps each room in
 * a card of type 65, which the default card factory renders.
 */
package com.galvivo.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.model.proto.ChatRoomProto;
import com.ddantxjia.android.R;
import com.google.protobuf.InvalidProtocolBufferException;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseListLayout;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import app.ui3.CardFactories;

public class RoomMoreLayout extends BaseListLayout {

    public RoomMoreLayout(Context context) {
        super(context);
    }

    public RoomMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.web_hot_search_layout;
    }

    @Override
    public void clearData() {

    }

    @Override
    public String getRequestUrl() {
        return "房间";
    }

    /**
     * Tells the base class the response is protobuf, which parseCards expects as Base64 text.
     */
    @Override
    public boolean getPbRequest() {
        return true;
    }

    /**
     * Cards keep the rooms' order; a page with 3 rooms yields 3 cards of type 65. Bad Base64
     * throws IllegalArgumentException from the decoder, and bytes that fail to parse are rethrown
     * unchecked.
     */
    @Override
    public List<CardItemData> parseCards(String response) {
        List<CardItemData> items = new ArrayList<>();
        byte[] data = Base64.getDecoder().decode(response);

        ChatRoomProto.ChatRoomPage page;
        try {

            page = ChatRoomProto.ChatRoomPage.parseFrom(data);
            List<ChatRoomProto.ChatRoomVO> dataList = page.getChatRoomList();
            for (ChatRoomProto.ChatRoomVO video : dataList) {
                items.add(new CardItemData(65, video));
            }
        } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e);
        }

        return items;

    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getDefault();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Horizontal and not reversed, so the first room appears at the left.
        return new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Adds the id parameter with the value "0" to the base class's parameter map.
        super.getRequestParams().put("id","0");
        return super.getRequestParams();
    }

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
