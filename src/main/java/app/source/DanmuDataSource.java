/*
 * Base for parsers that build a DanmuList. load stores the raw source and the context and copies
 * the context's source id. setup copies the viewport's width, height and density, and a subclass's
 * parse reads these fields. Both return this, so calls chain as load(...).setup(...).parse().
 */
package app.source;

import app.danmu.DanmuContext;
import app.danmu.DanmuList;
import app.model.Viewport;

/**
 * Turns a danmaku source into a list: load it with the source and the context to make the items
 * with, set it up for the display, then parse.
 */
public abstract class DanmuDataSource {
    protected Object sourceHolder;
    protected DanmuContext dataSource;
    protected int sourceId;
    protected int displayWidth;
    protected int displayHeight;
    protected float density;

    public DanmuDataSource load(Object sourceHolder, DanmuContext dataSource) {
        this.sourceHolder = sourceHolder;
        this.dataSource = dataSource;
        // The id is read once, at load, so a later change in the context is not seen. A null
        // context throws here.
        this.sourceId = dataSource.getSourceId();
        return this;
    }

    /**
     * parse run before setup sees a width, height and density of 0.
     */
    public DanmuDataSource setup(Viewport viewport) {
        this.displayWidth = viewport.width;
        this.displayHeight = viewport.height;
        this.density = viewport.density;
        return this;
    }

    public abstract DanmuList parse();
}
