// Stand-in for DanmakuFlameMaster's BaseCacheStuffer (not served; the app calls it by its R8 name OooO0O0_2):
// only its Proxy, which the view calls before an item is drawn the first time (OooO00o) and when the item
// is dropped (OooO0O0).
package master.flame.danmaku.danmaku.model.android;

import danmu.core.DanmakuItem;

public class OooO0O0_2 {
    public abstract static class OooO00o_2 {
        public abstract void OooO00o(DanmakuItem danmaku, boolean fromWorkerThread);

        public abstract void OooO0O0(DanmakuItem danmaku);
    }
}
