/*
 * Decodes a GIF from an InputStream into an animated GifDrawable for Glide. Glide first asks
 * handles(), which accepts the stream only when animation is explicitly enabled and the header
 * parsers report a GIF. decode() then reads the whole stream into memory and builds the drawable
 * from the byte array, wrapped as a Glide resource.
 */
package app.gif;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    private final List<ImageHeaderParser> parsers;
    private final ArrayPool arrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.arrayPool = arrayPool;
    }

    /**
     * Copies the stream in 16 KB chunks into a growing buffer. On an IOException it logs a
     * warning, when that tag allows WARN, and returns null instead of the partial data.
     */
    private static byte[] readStream(InputStream is) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(16 * 1024);

        try {
            byte[] buffer = new byte[16 * 1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
        } catch (IOException e) {
            if (Log.isLoggable("MyStreamGifDecoder", Log.WARN)) {
                Log.w("MyStreamGifDecoder", "Error reading data from stream", e);
            }
            return null;
        }
        return bos.toByteArray();
    }

    @Override
    public Resource<GifDrawable> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
        // A null from readStream means reading failed, and null is then handed back to Glide as
        // the decode result.
        byte[] data = readStream(source);
        if (data == null) {
            return null;
        }
        GifDrawable gifDrawable = new GifDrawable(data);
        return new GifDrawableResource(gifDrawable);
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) throws IOException {
        // Only handled when the option is present and explicitly false
        Boolean isDisabled = options.get(GifOptions.DISABLE_ANIMATION);
        // An absent option counts as disabled, so this decoder stays off unless DISABLE_ANIMATION is set
        // to false.
        if (isDisabled == null || isDisabled) {
            return false;
        }

        // The header parsers sniff the type using buffers from the pool; any result other than
        // GIF, including an unknown type, rejects the stream.
        ImageHeaderParser.ImageType type = com.bumptech.glide.load.ImageHeaderParserUtils.getType(parsers, source, arrayPool);
        return type == ImageHeaderParser.ImageType.GIF;
    }
}
