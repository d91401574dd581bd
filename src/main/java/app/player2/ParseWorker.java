/*
 * Takes items from a DramaVideoQueue one at a time, parses each through ServerVideoParser and
 * waits for that parse to finish before taking the next, until the queue returns null.
 */
package app.player2;

import app.video.model.VideoParseBean;
import com.galvivo.request.net.data.DramaVideosBean;

import java.util.concurrent.CountDownLatch;

import org.reactivestreams.Subscription;

public class ParseWorker implements Runnable {
    private final DramaVideoQueue queue;
    private VideoParseBean result;

    public ParseWorker(DramaVideoQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        try {
            while (true) {
                // Cleared for each item so a failed parse reports null rather than the previous
                // item's result.
                result = null;
                // A fresh one-count latch per item turns the asynchronous parse into a blocking
                // step; the thread keeps waiting until onParsed or onFailed fires.
                final CountDownLatch done = new CountDownLatch(1);
                final DramaVideosBean bean = queue.takeNext();

                if (bean == null) break;  // 队列空 → 退出

                ServerVideoParser.parseVideoPlayUrl(bean.getSource(), bean.getPath(), new ParseCallback() {

                    @Override
                    public void onParsed(VideoParseBean videoParseBean) {
                        result = videoParseBean;
                        //关联当前信息
                        result.videosBean = bean;
                        done.countDown();
                    }

                    @Override
                    public void onFailed() {
                        done.countDown();
                    }

                    @Override
                    public void onSubscribe(Subscription s) {

                    }
                });

                done.await();  // 等待这一条解析完

                queue.addResult(result);
            }
        } catch (Exception e) {
        }
    }
}
