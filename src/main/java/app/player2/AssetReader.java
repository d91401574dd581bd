package app.player2;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AssetReader {
    public static String readAsset(Context paramContext, String paramString) {
        try {
            // Reads an asset as text using the platform default charset; the reader is not closed.
            InputStreamReader localInputStreamReader = new InputStreamReader(paramContext.getResources().getAssets().open(paramString));
            BufferedReader localBufferedReader = new BufferedReader(localInputStreamReader);
            String content = "";
            while (true) {
                String line = localBufferedReader.readLine();
                // Line breaks are dropped, so lines are joined with no separator.
                if (line != null)
                    content = content + line;
                else
                    return content;
            }
        } catch (Exception localException) {
            // Any failure, including a missing asset, yields an empty string.
            localException.printStackTrace();
            return "";
        }
    }
}
