/*
 * Callback that receives a URL string through onUrlChanged.
 */
package com.galvivo.player;

public interface UrlChangeListener {
    void onUrlChanged(String url);
}
