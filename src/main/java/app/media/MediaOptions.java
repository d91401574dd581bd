package app.media;

import java.io.BufferedInputStream;
import java.io.File;
import java.util.Map;

/**
 * Carries the settings for playing one media source. That source is either a URL or a buffered
 * input stream, plus request headers, looping, playback rate, mute flag, a file and a name.
 */
public class MediaOptions
{
    String url;
    Map<String, String> headers;
    boolean looping;
    float rate = 1.0F;
    boolean muted;
    File file;
    BufferedInputStream stream;
    String name;

    /**
     * URL variant: stream is left null. The headers map is stored by reference, so later changes
     * by the caller show through getHeaders.
     */
    public MediaOptions(
            String url,
            Map<String, String> headers,
            boolean looping,
            float rate,
            boolean muted,
            File file,
            String name
    )
    {
        this.url = url;
        this.headers = headers;
        this.looping = looping;
        this.rate = rate;
        this.muted = muted;
        this.file = file;
        this.name = name;

    }

    /**
     * Stream variant: url is left null, so a reader has to check which of getUrl or getStream is
     * non-null to pick the source.
     */
    public MediaOptions(
            BufferedInputStream stream,
            Map<String, String> headers,
            boolean looping,
            float rate,
            boolean muted,
            File file,
            String name)
    {
        this.headers = headers;
        this.looping = looping;
        this.rate = rate;
        this.muted = muted;
        this.file = file;
        this.name = name;
        this.stream = stream;
    }

    public File getFile()
    {
        return file;
    }

    public Map<String, String> getHeaders()
    {
        return headers;
    }

    public String getName()
    {
        return name;
    }

    public float getRate()
    {
        return rate;
    }

    public BufferedInputStream getStream()
    {
        return stream;
    }

    public String getUrl()
    {
        return url;
    }

    public boolean isMuted()
    {
        return muted;
    }

    public boolean isLooping()
    {
        return looping;
    }
}
