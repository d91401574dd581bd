/*
 * Keeps process-wide playback state: a drama LRU cache, the current room and the ids of what is
 * playing. One lazily created instance is shared, and its cache methods are synchronized on it.
 * Drama entries use two key forms in the same cache: the plain id for putDrama and getDrama, and
 * id + "_cache" for cacheDrama and getCachedDrama.
 */
package app.player.control;

import android.util.LruCache;

import com.base.model.proto.ChatRoomProto;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.net.data.VideoSourceData;
import com.galvivo.user.UserProvider;

import java.util.ArrayList;
import java.util.Objects;

public class PlayCache {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile PlayCache instance;
    /**
     * Bounded to 20 entries, and the least recently used key is evicted when a 21st is added; both
     * key forms count toward this limit.
     */
    LruCache<String, DramaBean> dramaCache = new LruCache<>(20);
    LruCache<String, ChatRoomProto.ChatRoomVO> roomCache = new LruCache<>(20);
    LruCache<Integer, DramaVideosBean> dramaVideosCache = new LruCache<>(20);
    public ChatRoomProto.ChatRoomVO currentRoom;
    public String roomId = "0";
    public String dramaId = null;
    public String seasonId = "0";
    public String episodeId = "0";
    public String sourceId = "0";

    private PlayCache() {
    }

    public static PlayCache getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (PlayCache.class) {
                if (Objects.isNull(instance)) {
                    instance = new PlayCache();
                }
            }
        }
        return instance;
    }

    /**
     * Always overwrites (overlap true); e.g. dramaId 42 is stored under "42_cache" beside any "42"
     * entry.
     */
    public synchronized void cacheDrama(int dramaId, DramaBean data) {
        putDramaByKey(dramaId + "_cache", data, true);
    }

    public synchronized ChatRoomProto.ChatRoomVO getCurrentRoom() {
        return currentRoom;
    }

    public synchronized DramaBean getDrama(int dramaId) {
        return getDramaByKey(dramaId + "");
    }

    public synchronized DramaBean getDramaByKey(String key) {
        return dramaCache.get(key);
    }

    public synchronized DramaBean getCachedDrama(int dramaId) {
        return getDramaByKey(dramaId + "_cache");
    }

    public synchronized void putDrama(int dramaId, DramaBean data, boolean overlap) {
        putDramaByKey(dramaId + "", data, overlap);
    }

    // 缓存drama videos
    public synchronized void putDramaByKey(String key, DramaBean data, boolean overlap) {
        // With overlap false, an existing entry is kept unless the new data has at least as many
        // video sources: 3 cached against 2 new keeps the old entry, while 3 or more new replaces
        // it. With no cached entry the data is stored as is.
        if (!overlap) {
            DramaBean cachedData = dramaCache.get(key);
            if (cachedData != null) {
                ArrayList<VideoSourceData> servers = data.getVideoSourceData();
                if (servers == null || servers.isEmpty()) {
                    // 当前请求的数据不完整，丢弃
                    return;
                }
                ArrayList<VideoSourceData> cachedServers = cachedData.getVideoSourceData();
                if (cachedServers != null) {
                    if (cachedServers.size() > servers.size()) {
                        // 当前请求的数据不完整，丢弃
                        return;
                    }
                }
            }
        }
        dramaCache.put(key, data);
    }

    public synchronized void setCurrentRoom(ChatRoomProto.ChatRoomVO currentRoom) {
        // Requires a non-null room; roomId is derived from its id, e.g. id 7 becomes "7".
        this.roomId = String.valueOf(currentRoom.getId());
        this.currentRoom = currentRoom;
    }

    public boolean isNotRoomOwner() {
        // With no current room the caller counts as not the owner; otherwise the room creator id
        // is compared with the logged-in user's id.
        if (currentRoom == null)
            return true;
        return currentRoom.getCreatorId() != UserProvider.getInstance().getUser().getUserId();
    }
}
