package loader;

import danmu.loader.DanmuLoader;

/**
 * DanmuPresenter's loader: reads a danmaku file as DanmuLoader does.
 */
public class DanmakuLoader extends DanmuLoader {
}
