/*
 * Creates the view for each chat card type code for the adapter library. A single shared factory
 * is created lazily by getInstance. createCardView passes its arguments on to
 * createEditableCardView, and a switch there picks a view class for each known code, with a
 * fallback for every other code.
 */
package chat;

import android.content.Context;

import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemView;
import com.galvivo.adapter.core.EmptyCardImpl;
import com.galvivo.chat.view.card.ChatReceivedItemCard;
import com.galvivo.chat.view.card.ChatSendItemCard;
import com.galvivo.chat.view.card.ChatSystemItemCard;
import com.galvivo.chat.view.card.ChatTipItemCard;
import com.galvivo.chat.view.card.EmojinItemCard;

public class ChatCardFactory implements CardFactory {
    private static ChatCardFactory instance;


    /**
     * The null check runs once outside the lock for speed and once inside it, so two threads
     * racing on the first call still create only one instance.
     */
    public static ChatCardFactory getInstance() {
        if (instance == null) {
            synchronized (ChatCardFactory.class) {
                if (instance == null) {
                    instance = new ChatCardFactory();
                }
            }
        }
        return instance;
    }

    @Override
    public CardItemView createCardView(Context context, int cardType) {
        // The edit-mode flag is always passed as false here.
        return createEditableCardView(context, cardType, false);
    }

    @Override
    public AbsCardItemView createEditableCardView(Context context, int cardType, boolean isEditMode) {
        // Codes 2 to 6 each map to one card class, and any other value, including 0, 1 or a
        // negative, falls through to EmptyCardImpl, so this never returns null.
        switch (cardType) {
            case 3:
                return new ChatReceivedItemCard(context);
            case 4:
                return new ChatSendItemCard(context);
            case 2:
                return new EmojinItemCard(context);
            case 5:
                return new ChatSystemItemCard(context);
            case 6:
                return new ChatTipItemCard(context);
            default:
                return new EmptyCardImpl(context);
        }
    }
}
