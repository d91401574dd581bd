/*
 * Contract for a tip view that takes message and confirm texts, a type code, and a listener told
 * of dismissals and dismissal requests.
 */
package app.guide;

import org.jetbrains.annotations.Nullable;

public interface TipView {

    public interface DismissListener{
        void onDismiss();
        boolean onDismissRequest(@Nullable TipView tip);
    }

    void setText(@Nullable CharSequence str);
    void setConfirmText(@Nullable CharSequence str);
    void setICallbackListener(@Nullable DismissListener listener);
    void setType(int type);
}
