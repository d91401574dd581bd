/*
 * Reads a list of id-name items that is stored as JSON in shared preferences under a cache key,
 * through a singleton created on first use.
 */
package app.player2;

import android.text.TextUtils;

import app.format.JsonHelper;

import com.galvivo.request.net.data.IdNameItem;
import com.galvivo.request.utils.CacheKeys;

import java.util.List;

public class SearchHistory {

    private static SearchHistory instance;

    public static SearchHistory getInstance() {
        // The instance is created on the first call without any locking.
        if (instance == null) {
            instance = new SearchHistory();
        }
        return instance;
    }

    public List<IdNameItem> getHistory() {
        String list = SpTools.getInstance().getString(CacheKeys.roomCategoryCacheKey, null);
        // Returns null, not an empty list, when nothing has been stored.
        if (TextUtils.isEmpty(list)) {
            return null;
        }
        return JsonHelper.getInstance().fromJsonList(list, IdNameItem.class);
    }
}
