// Stand-in for DanmakuFlameMaster's DanmakuFactory (not served; reached as DanmakuContext.OooOoo, createDanmaku
// under its R8 name OooO0O0): makes an item of a given type, or null for a type the view can't show.
package master.flame.danmaku.danmaku.parser;

import core.Danmaku;
import danmu.core.DanmakuItem;

public class DanmakuFactory {
    public Danmaku OooO0O0(int type) {
        switch (type) {
            case DanmakuItem.TYPE_SCROLL_RL:
            case DanmakuItem.TYPE_FIX_BOTTOM:
            case DanmakuItem.TYPE_FIX_TOP:
            case DanmakuItem.TYPE_SCROLL_LR:
                Danmaku danmaku = new Danmaku();
                danmaku.type = type;
                return danmaku;
            default:
                return null;
        }
    }
}
