/*
 * Single-method contract whose onDestroy is called to tear down the implementer.
 */
package app.adv;

public interface Destroyable {
    void onDestroy();
}
