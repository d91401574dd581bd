// Stand-in for the Cast framework's ImagePicker (an R8-named class no served AAR holds): picks
// the image of a media item for a use (0 = notification/lock screen, 3 = album art).
package com.google.android.gms.cast.framework.media;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

public class OooO00o_2 {
    @Nullable
    public WebImage OooO00o(MediaMetadata metadata, int imageType) {
        return metadata.OooOoOO() ? (WebImage) metadata.OooOo0O().get(0) : null;
    }

    @Nullable
    public WebImage OooO0O0(MediaMetadata metadata, ImageHints hints) {
        return OooO00o(metadata, hints.getType());
    }
}
