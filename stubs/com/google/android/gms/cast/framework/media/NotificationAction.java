// Stand-in for the Cast framework's NotificationAction: an action name with its icon and
// content description (OooOOOo = getAction, OooOo0 = getIconResId, OooOOoo = getContentDescription).
package com.google.android.gms.cast.framework.media;

public class NotificationAction {
    private final String action;
    private final int iconResId;
    private final String contentDescription;

    public NotificationAction(String action, int iconResId, String contentDescription) {
        this.action = action;
        this.iconResId = iconResId;
        this.contentDescription = contentDescription;
    }

    public String OooOOOo() {
        return action;
    }

    public String OooOOoo() {
        return contentDescription;
    }

    public int OooOo0() {
        return iconResId;
    }
}
