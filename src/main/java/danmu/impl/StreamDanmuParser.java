/*
 * Finds each d element with a regular expression rather than an XML parser, splits its p attribute
 * on commas and builds a DanmakuItem from the first four fields. Items that are short or carry bad
 * numbers are skipped one by one, so the rest of the file still loads. Sizes are scaled by the
 * system display density.
 */
package danmu.impl;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import danmu.core.DanmakuItem;
import danmu.parser.DanmuDataSource;
import danmu.support.DanmakuList;

/**
 * Parses a loaded XML danmaku file: one {@code <d p="seconds,type,size,color,...">text</d>} an item.
 */
public class StreamDanmuParser extends DanmuDataSource {
    /**
     * The non-greedy, DOTALL match lets text span lines while ending each element at its own
     * closing tag; a d element whose first attribute is not p does not match.
     */
    private static final Pattern ITEM = Pattern.compile("<d\\s+p=\"([^\"]*)\"\\s*>(.*?)</d>", Pattern.DOTALL);

    @Override
    protected DanmakuList parse() {
        // A null source gives an empty list.
        return parseXml(dataSource == null ? null : dataSource.toString());
    }

    public static DanmakuList parseXml(String xml) {
        DanmakuList list = new DanmakuList();
        if (xml == null) {
            return list;
        }
        float density = Resources.getSystem().getDisplayMetrics().density;
        Matcher m = ITEM.matcher(xml);
        while (m.find()) {
            String[] p = m.group(1).split(",");
            // Fewer than four fields skips the item.
            if (p.length < 4) {
                continue;
            }
            try {
                DanmakuItem item = new DanmakuItem();
                // 12.5 seconds becomes 12500 milliseconds.
                item.setTime((long) (Float.parseFloat(p[0]) * 1000));
                item.type = Integer.parseInt(p[1]);
                // the file's sizes are for a 25-point default; 0.75 of it in dp
                item.textSize = Float.parseFloat(p[2]) * density * 0.75f;
                // The colour is a decimal RGB number, and the OR with an alpha byte makes it
                // opaque, so 255 becomes 0xFF0000FF.
                item.textColor = (int) (0xFF000000L | Long.parseLong(p[3]));
                // Opaque colours are negative ints, and Color.BLACK is the smallest of them, so
                // only pure black gets a white shadow and every other colour gets a black one.
                item.textShadowColor = item.textColor <= Color.BLACK ? Color.WHITE : Color.BLACK;
                // fromHtml turns entities such as &amp; back into characters, and toString drops
                // any styling spans.
                item.text = Html.fromHtml(m.group(2)).toString();
                list.add(item);
            } catch (NumberFormatException ignored) {
            }
        }
        return list;
    }
}
