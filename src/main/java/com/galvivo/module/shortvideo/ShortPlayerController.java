/*
 * Player controller for short videos using the short_player_controller layout, with a per-instance
 * map that caches views looked up by id.
 */
package com.galvivo.module.shortvideo;

import android.content.Context;
import android.view.View;

import com.ddantxjia.android.R;
import com.galvivo.player.views.PlayerControllerImpl;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShortPlayerController extends PlayerControllerImpl {

    @NotNull
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public ShortPlayerController(@Nullable Context context) {
        super(context);
    }

    public final View getViewMask() {

        // The id comes from the com.galvivo.bird R class, not from the app's own R.
        return this.findCachedViewById(com.galvivo.bird.R.id.view_mask);
    }

    @Override
    public int getLayoutId() {
        return R.layout.short_player_controller;
    }

    @Nullable
    public View findCachedViewById(final int id) {
        Map cache = this.viewCache;
        View view;
        // Only non-null lookups are cached, so an id missing from the layout is searched again on
        // every call; a cached view stays in the map until it is removed.
        if (cache.get(id) == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(id, view);
            } else {
                view = null;
            }
        } else {
            view = (View) cache.get(id);
            if (view == null) {
                return null;
            }
        }
        return view;
    }
}
