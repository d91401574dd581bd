package gifoption;

import com.bumptech.glide.load.Option;

/**
 * Request options read by the app's GIF decoder.
 */
public final class GifDecodeOptions {
    /**
     * Unset counts as disabled: the GIF decoder handles a request only when this is set to false.
     */
    public static final Option<Boolean> DISABLE_GIF = Option.memory("gifoption.GifDecodeOptions.DisableGif");

    private GifDecodeOptions() {
    }
}
