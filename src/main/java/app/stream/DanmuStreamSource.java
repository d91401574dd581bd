/*
 * Gives the danmaku data as a fresh InputStream on each openStream call, read either from a file
 * or from a byte array. The caller closes each stream.
 */
package app.stream;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A danmaku file to parse, from a file or from bytes in memory.
 */
public class DanmuStreamSource {
    private final File file;
    private final byte[] data;

    public DanmuStreamSource(File file) {
        this.file = file;
        this.data = null;
    }

    public DanmuStreamSource(byte[] data) {
        this.file = null;
        this.data = data;
    }

    public InputStream openStream() throws IOException {
        // The file wins when set, and a missing file throws FileNotFoundException. With neither
        // set, the ByteArrayInputStream constructor throws NullPointerException on the null array.
        return file != null ? new FileInputStream(file) : new ByteArrayInputStream(data);
    }
}
