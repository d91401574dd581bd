/*
 * Shares a list of drama videos among three ParseWorker tasks on ThreadPoolManager and collects
 * each successful parse into one results list. Every finished item counts the given latch down
 * once, whether it parsed or not, so a latch sized to the item count reaches zero after all items
 * are tried.
 */
package app.player2;

import app.thread.ThreadPoolManager;
import app.video.model.VideoParseBean;
import com.galvivo.request.net.data.DramaVideosBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class DramaVideoQueue {
    private final LinkedList<DramaVideosBean> pending = new LinkedList<>();
    private ArrayList<VideoParseBean> results = new ArrayList<>();
    private CountDownLatch latch;

    public DramaVideoQueue(List<DramaVideosBean> items, CountDownLatch latch) {
        pending.addAll(items);
        this.latch = latch;
    }

    /**
     * Null results are not stored, so the results list can be shorter than the item count.
     */
    public void addResult(VideoParseBean result) {
        if (result != null) {
            synchronized (results) {
                results.add(result);
            }
        }
        if (latch != null) {
            latch.countDown();
        }
    }

    /**
     * Returns null once the list is empty, which tells a worker to stop.
     */
    public DramaVideosBean takeNext() {
        DramaVideosBean item = null;
        synchronized (pending) {
            if (!pending.isEmpty()) item = pending.remove();
            pending.notifyAll();
        }
        return item;
    }

    public ArrayList<VideoParseBean> getResults() {
        return results;
    }

    public void startWorkers() {
        ThreadPoolManager.getInstance().submit(new ParseWorker(this));
        ThreadPoolManager.getInstance().submit(new ParseWorker(this));
        ThreadPoolManager.getInstance().submit(new ParseWorker(this));
    }
}
