package danmu.parser;

import danmu.support.DanmakuList;

/**
 * Turns a loaded danmaku source into the list the view shows; parse runs once, on first use.
 */
public abstract class DanmuDataSource {
    protected Object dataSource;
    private DanmakuList danmakus;

    public DanmuDataSource setDataSource(Object dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    protected abstract DanmakuList parse();

    public DanmakuList getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
            if (danmakus == null) {
                danmakus = new DanmakuList();
            }
        }
        return danmakus;
    }
}
