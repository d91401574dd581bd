/*
 * Tests Downloader.create(context).download(source, target, listener) with a plain local file path
 * as the source. The first case copies into a directory that does not exist yet and expects result
 * 1, an identical copy and a final progress report of the full length. The second case uses an
 * existing target that the listener skips and expects result 0, an untouched target and no
 * progress at all.
 */
package download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloaderTest {
    /**
     * TemporaryFolder gives each test a fresh root and deletes it afterwards, so neither test sees
     * the other's source or target.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static class Listener implements Downloader.ProgressListener {
        final boolean skip;
        /**
         * Starts at -1 so that "onProgress never ran" can be told apart from a report of 0 bytes.
         */
        long last = -1;

        Listener(boolean skip) {
            this.skip = skip;
        }

        @Override
        public boolean shouldSkip(String fileName, boolean alreadyExists) {
            // Skips only when the flag is set and the target already exists, so a listener made
            // with false never skips.
            return skip && alreadyExists;
        }

        @Override
        public void onProgress(String fileName, long currentBytes, long totalBytes) {
            last = currentBytes;
        }
    }

    @Test
    public void downloadWritesTheFileAndReportsProgress() throws Exception {
        byte[] data = new byte[10000];
        // (byte) i wraps every 256, giving 0..255 repeated, so a lost or misplaced chunk fails the
        // array comparison.
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        File source = tmp.newFile("source.bin");
        Files.write(source.toPath(), data);
        // "dir" is never created here, so this case passes only if download creates the missing
        // parent directory.
        File target = new File(tmp.getRoot(), "dir/target.bin");
        Listener listener = new Listener(false);

        long result = Downloader.create(RuntimeEnvironment.getApplication())
                .download(source.getAbsolutePath(), target.getAbsolutePath(), listener);

        assertEquals(1, result);
        assertArrayEquals(data, Files.readAllBytes(target.toPath()));
        // The last progress call must report every byte: 10000.
        assertEquals(data.length, listener.last);
    }

    @Test
    public void anExistingFileTheListenerSkipsIsLeftAlone() throws Exception {
        File source = tmp.newFile("source.bin");
        Files.write(source.toPath(), new byte[]{1, 2, 3});
        // newFile creates an empty file, so alreadyExists is true and a length still at 0 later
        // shows nothing was written into it.
        File target = tmp.newFile("target.bin");
        Listener listener = new Listener(true);

        long result = Downloader.create(RuntimeEnvironment.getApplication())
                .download(source.getAbsolutePath(), target.getAbsolutePath(), listener);

        assertEquals(0, result);
        assertEquals(0, target.length());
        // last is still -1, so onProgress was never called for a skipped file.
        assertFalse(listener.last >= 0);
    }
}
