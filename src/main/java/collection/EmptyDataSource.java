package collection;

import danmu.support.DanmakuList;

/**
 * The danmaku of a source that has none.
 */
public class EmptyDataSource extends DanmakuList {
}
