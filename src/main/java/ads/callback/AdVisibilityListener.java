/*
 * Reports when something becomes visible or hidden, and when it is dismissed.
 */
package ads.callback;

public interface AdVisibilityListener {

    void onVisibilityChanged(boolean isVisible);

    void onDismissed();

}
