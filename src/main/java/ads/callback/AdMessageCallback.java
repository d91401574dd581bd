/*
 * Receives text notifications as a name plus an info string.
 */
package ads.callback;

public interface AdMessageCallback {

    void onMessage(String name, String info);

}
