/*
 * Reads a whole text asset into one string, returning an empty string and printing the stack trace
 * if opening or reading fails.
 */
package app.player2;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AssetReader {
    public static String readAsset(Context context, String fileName) {
        try {
            InputStreamReader streamReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader reader = new BufferedReader(streamReader);
            String content = "";
            while (true) {
                String line = reader.readLine();
                // readLine drops line terminators and the lines are joined with no separator, so
                // an asset holding "a", a newline, then "b" comes back as "ab".
                if (line != null)
                    content = content + line;
                else
                    return content;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
