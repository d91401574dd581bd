// Stand-in for the Baidu Mobile Statistics SDK's file reader, under its shrunk name (the SDK is not
// served): a file's text, or null when it can't be read.
package com.baidu.mobstat;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class o00O000o_2 {
    private o00O000o_2() {
    }

    public static String OooO00o(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
