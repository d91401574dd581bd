/*
 * Builds and binds ad views for an AdvItemModel inside a parent ViewGroup, with one creator each
 * for the banner, interstitial and native formats. Any creator may return null, so callers must
 * check the result before using it; getAdSource reports the factory's source as an int.
 */
package app.adv;

import android.view.View;
import android.view.ViewGroup;

import com.galvivo.adv.model.AdvItemModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdvViewFactory {
    void bindView(@NotNull AdvItemModel advItemModel, @NotNull ViewGroup viewGroup);

    @Nullable
    View createBannerView(@NotNull AdvItemModel advItemModel, @NotNull ViewGroup viewGroup);

    @Nullable
    View createInterstitialView(@NotNull AdvItemModel advItemModel, @NotNull ViewGroup viewGroup);

    @Nullable
    View createNativeView(@NotNull AdvItemModel advItemModel, @NotNull ViewGroup viewGroup);

    int getAdSource();
}
