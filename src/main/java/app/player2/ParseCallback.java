/*
 * Callbacks a video parse uses to deliver a result, a failure or its subscription.
 */
package app.player2;

import app.video.model.VideoParseBean;

import org.reactivestreams.Subscription;

public interface ParseCallback {
    void onParsed(VideoParseBean videoParseBean);
    void onFailed();
    void onSubscribe(Subscription s);
}
