package core;

import danmu.core.DanmuTimer;

/**
 * The danmaku clock as DanmuPresenter's timer callback gets it.
 */
public class DanmakuTimer extends DanmuTimer {
}
