/*
 * Swaps certain card layouts for their horizontal counterparts when AppConfig.isNewStyle() is
 * true, then inflates the chosen layout. resolveLayoutId reads the flag on every call, so a change
 * takes effect on the next inflation. Both inflate helpers go through it.
 */
package app.player2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ddantxjia.android.R;
import com.galvivo.request.utils.AppConfig;

public class CardLayoutResolver {

    /**
     * 根据当前配置映射布局id
     */
    public static int resolveLayoutId(int layoutId) {
        return toHorizontalLayout(layoutId, AppConfig.isNewStyle());
    }

    /**
     * 按映射后的布局id加载视图
     */
    public static View inflate(Context context, final int layoutId) {
        // With a null root the view comes back detached, and the layout params of the XML root
        // element are not applied.
        return inflateInto(context, layoutId, null);
    }

    /**
     * 按映射后的布局id加载视图，并传入父布局
     */
    public static View inflateInto(Context context, final int layoutId,
                                   ViewGroup root) {
        int targetLayoutId = resolveLayoutId(layoutId);
        // With a non-null root, LayoutInflater attaches the view and returns root rather than the
        // inflated view.
        return LayoutInflater.from(context).inflate(targetLayoutId, root);
    }

    /**
     * toHorizontal为true时返回对应的横屏布局id，否则返回原id
     */
    public static int toHorizontalLayout(int targetId,
                                         boolean toHorizontal) {
        // Ids not listed here, and any id when toHorizontal is false, come back unchanged.
        if (toHorizontal) {
            if (targetId == R.layout.feed_grid_hits_card_item) {
                targetId = R.layout.feed_grid_hits_horiz_card_item;
            }
            if (targetId == R.layout.vips_movie_card_impl) {
                targetId = R.layout.vips_movie_card_horiz_impl;
            }
            if (targetId == R.layout.feed_grid_card_item) {
                targetId = R.layout.feed_grid_card_horiz_item;
            }
            if (targetId == R.layout.vips_horizontal_card_item) {
                targetId = R.layout.vips_horizontal_horiz_card_item;
            }
            if (targetId == R.layout.search_movie_card_impl) {
                targetId = R.layout.search_movie_horiz_card_impl;
            }
            if (targetId == R.layout.find_movie_item_card_impl) {
                targetId = R.layout.find_movie_item_card_horiz_impl;
            }
            if (targetId == R.layout.planet_movie_2_impl) {
                targetId = R.layout.planet_movie_2_horiz_impl;
            }
        }
        return targetId;
    }
}
