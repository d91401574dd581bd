/*
 * parse simply returns what createSource builds, so subclasses supply a ready list instead of
 * parsing one.
 */
package source;

import danmu.support.DanmakuList;

/**
 * A danmaku data source whose list comes from createSource.
 */
public abstract class DanmuDataSource extends danmu.parser.DanmuDataSource {

    protected abstract DanmakuList createSource();

    @Override
    protected DanmakuList parse() {
        return createSource();
    }
}
