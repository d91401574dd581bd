/*
 * Callbacks a swipe source invokes as a swipe progresses, is reset, or ends.
 */
package app.swipe;

public interface SwipeListener {

    void onSwipeProgress(float progress, int direction);

    void onSwipeReset();

    void onSwipeEnd();

}
