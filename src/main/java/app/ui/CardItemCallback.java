/*
 * Callback receiving an int event code, a payload object and the originating AbsCardItemView.
 */
package app.ui;

import com.galvivo.adapter.core.AbsCardItemView;

public interface CardItemCallback {
    void onCardEvent(int i, Object obj, AbsCardItemView absCardItemView);
}
