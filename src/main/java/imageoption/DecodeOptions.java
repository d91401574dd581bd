package imageoption;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

/**
 * Decode options the app sets on its image requests.
 */
public final class DecodeOptions {
    /** Whether a decoded bitmap may use the hardware config; ad images turn it off. */
    public static final Option<Boolean> BOOLEAN_OPTION = Downsampler.ALLOW_HARDWARE_CONFIG;

    private DecodeOptions() {
    }
}
