/*
 * BaseLayout that inflates chat_room_input_view as its content. onLayoutInflated is empty, so this
 * class binds no views and sets no listeners on that layout.
 */
package com.galvivo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseLayout;

public class ChatRoomInputView extends BaseLayout {
    public ChatRoomInputView(Context context) {
        super(context);
    }

    public ChatRoomInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRoomInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_room_input_view;
    }

    @Override
    protected void onLayoutInflated(View view) {
        
    }
}
