/*
 * Checks that HashUtils gives the MD5 of a string as upper-case hex and the MD5 of a file's bytes
 * as lower-case hex. A null string gives empty text, and a file that does not exist gives null.
 */
package app.hash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class HashUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void textAndFileDigestsAreMd5() throws Exception {
        assertEquals("900150983CD24FB0D6963F7D28E17F72", HashUtils.hash("abc"));
        assertEquals("", HashUtils.hash(null));
        File file = tmp.newFile("apk");
        Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtils.md5OfFile(file.getPath()));
        assertNull(HashUtils.md5OfFile(new File(tmp.getRoot(), "missing").getPath()));
    }
}
