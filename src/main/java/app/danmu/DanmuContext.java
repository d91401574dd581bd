/*
 * Bundles a shared DanmuLayouter, a settable pool id and a fixed source id for a parser building
 * items.
 */
package app.danmu;

/**
 * What a parser makes its danmaku with: the layouter, the pool the items go to and the source id.
 */
public class DanmuContext {
    public final DanmuLayouter layouter = new DanmuLayouter();
    public int poolId;
    private final int sourceId;

    public DanmuContext(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getSourceId() {
        return sourceId;
    }
}
