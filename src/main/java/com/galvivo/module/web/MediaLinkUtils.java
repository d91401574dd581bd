/*
 * Finds and classifies media links in text. extractLinksByRule picks a regex and hands it to
 * extractMatches: either a Base64-encoded one from BtSearchConfig via getRemoteRegex, or one that
 * buildUrlRegex assembles from buildCharClass and buildLinkPattern. extractMatches trims each
 * match and keeps it only if checkPlayable returns 0. getMediaType labels a link by its suffix or
 * scheme, and getHashBucket maps a link to one entry of hashTable. Every member is static, and the
 * class keeps no data between calls apart from that table.
 */
package com.galvivo.module.web;

import android.text.TextUtils;
import android.util.Base64;

import com.galvivo.request.net.data.BtSearchConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.device2.DeviceInfo;
import app.hash.HashUtils;

public class MediaLinkUtils {

    /**
     * Eight fixed values that getHashBucket chooses from; index 0 is also the answer for empty
     * input.
     */
    private static int hashTable[] = new int[] {-30410, -35584, -7667573, -5251806,
            -1048490, -5185306, -10496, -47872};

    /**
     * 判断是否是播放连接
     * @return -1 无效链接 0 有效链接
     */
    public static int checkPlayable(String url) {
        if (url == null || url == "")
            return -1;
        String prefixArr = "http://|https://|ftp://|magnet:|thunder://|ed2k://";
        String[] prefixs = prefixArr.split("\\|");
        boolean findPrefix = false;
        for (int i = 0; i < prefixs.length; i++) {
            findPrefix = url.toLowerCase().startsWith(prefixs[i]);
            if (findPrefix)
                break;
        }

        if (findPrefix == false) {
            return -1;
        } else {
            // These scheme shortcuts compare the original case, so "MAGNET:?xt=..." passes the
            // prefix test but must still end in a listed suffix to count.
            if (url.startsWith("magnet"))
                return 0;
            if (url.startsWith("thunder"))
                return 0;
            if (url.startsWith("ed2k"))
                return 0;
        }

        String suffixArr = "mp4|mp3|rmvb|m3u8|torrent|avi|3gp|flv|mkv|swf|m4g|rm|wmv|mov";
        String[] suffixs = suffixArr.split("\\|");
        boolean findSuffix = false;
        for (int i = 0; i < suffixs.length; i++) {
            findSuffix = url.toLowerCase().endsWith("." + suffixs[i]);
            if (findSuffix) {
                return 0;
            }
        }

        return -1;
    }


    /**
     * Splitting on "|" yields seven delimiter characters (space, double quote, <, >, newline, ;
     * and $), appended side by side into one class that matches a single character able to border
     * a link.
     */
    private static String buildCharClass()
    {
        StringBuilder result = new StringBuilder();
        result.append("[");
        String[] charArr = " |\"|<|>|\n|;|$".split("\\|");
        for (int i = 0; i < charArr.length; i++) {
            result.append(charArr[i]);
        }
        result.append("]");

        return result.toString() ;
    }

    //链接主体部分的非贪婪分组
    private static String buildLinkPattern() {

        // The result is one capturing group holding an intersection of negated classes, so it
        // matches any run of characters containing none of the seven delimiters. Being lazy, it
        // ends at the first delimiter that lets the whole alternative match.
        StringBuilder result = new StringBuilder();
        result.append("([");
        String[] charArr = " |\"|<|>|\n|;|$".split("\\|");
        for (int i = 0; i < charArr.length; i++) {
            // Each delimiter becomes "[^x]" joined by '&&', built from the same delimiter list as
            // buildCharClass so the two stay in step.
            result.append("[^");
            result.append(charArr[i]);
            result.append("]");
            if (i != charArr.length - 1)
                result.append("&&");
        }
        result.append("]*?)");
        return result.toString();
    }

    /**
     * Each scheme gives one alternative of the form delimiter, scheme, link body, delimiter, and
     * the alternatives are joined with "|". A match therefore includes one border character on
     * each side, which is why extractLinksByRule trims one character from each end. The scheme
     * text is matched case-sensitively.
     */
    public static String buildUrlRegex() {

        String charClass = buildCharClass();
        String linkClass = buildLinkPattern();

        StringBuilder result = new StringBuilder();
        String prefixArr = "http://|https://|ftp://|magnet:|thunder://|ed2k://";
        String[] prefixs = prefixArr.split("\\|");
        for (int i = 0; i < prefixs.length; i++) {
            result.append(charClass + prefixs[i] + linkClass + charClass);
            if (i != prefixs.length - 1) result.append("|");
        }
        System.out.printf(result.toString());
        return result.toString();
    }

    public static List<String> extractHrefLinks(String text) {

        // Group 1 is the text between the double quotes of href="...", so nothing needs trimming;
        // single-quoted or unquoted hrefs are not found.
        String tag = "href=\"([^\"]*)\"";

        return extractMatches(text, tag, 1, 0, 0);

    }


    public static List<String> extractLinksByRule(String text)
    {
        // A non-empty configured regex replaces the built one entirely. It is still used with
        // group 0 and one character trimmed from each end, so it must also match one border
        // character on each side.
        String regex = getRemoteRegex();
        if(TextUtils.isEmpty(regex))
        {
            regex = MediaLinkUtils.buildUrlRegex();
        }

        return extractMatches(text, regex, 0, 1, 1);
    }

    /**
     * Returns only values that pass checkPlayable, in match order, with duplicates kept. Any
     * exception stops the scan and returns what was collected so far. Each search after a match
     * starts at the end characters trimmed off it, so a closing delimiter can also open the next
     * link.
     */
    public static List<String> extractMatches(String text, String regex, int group, int start, int end) {

        List<String> result = new ArrayList<>();

        try {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(text);
            int from = 0;
            while (matcher.find(from)) {
                // Taking the max with start + 1 makes every search begin past the previous match's
                // start, so a match no longer than the trimmed end cannot stall the loop on one
                // spot. Example: a match spanning 10..30 with end 1 resumes at 29.
                from = Math.max(matcher.end() - end, matcher.start() + 1);
                String value = matcher.group(group);
                value = value.substring(start, value.length() - end);
                if (MediaLinkUtils.checkPlayable(value)>=0) {
                    if(value.startsWith("magnet")) {
                        // A magnet link keeps only the part before its first '&', so
                        // "magnet:?xt=urn:btih:X&dn=name" is stored as "magnet:?xt=urn:btih:X".
                        String[] list = value.split("&");
                        if (value.length()>0) {
                            value = list[0];
                        }
                    }
                    result.add(value);
                }
            }
        }
        catch (Exception e)
        {

        }
        return result;
    }

    /**
     * Suffix checks run before scheme checks and in this order. So a magnet link whose text ends
     * in "mkv" is labelled MKV rather than MG, and a url ending in "posts" is labelled TS. The M3U
     * case is decided by DeviceInfo.isMediaUrl on the lowercased url, and a url matching nothing
     * gives "-".
     */
    public static String getMediaType(String url) {
        String key = new String(url);
        key = key.toLowerCase();
        if(key.endsWith("mp4"))
            return "MP4";
        else if(key.endsWith("mp3"))
            return "MP3";
        else if(key.endsWith("rmvb"))
            return "RMB";
        else if(DeviceInfo.isMediaUrl(key))
            return "M3U";
        else if(key.endsWith("torrent"))
            return "BT";
        else if(key.endsWith("avi"))
            return "AVI";
        else if(key.endsWith("3gp"))
            return "3GP";
        else if(key.endsWith("flv"))
            return "FLV";
        else if(key.endsWith("ts"))
            return "TS";
        else if(key.endsWith("mkv"))
            return "MKV";
        else if(key.endsWith("swf"))
            return "SWF";
        else if(key.endsWith("rm"))
            return "RM";
        else if(key.endsWith("wmv"))
            return "WMV";
        else if(key.endsWith("mov"))
            return "MOV";
        else if(key.startsWith("thunder"))
            return "TD";
        else if(key.startsWith("magnet"))
            return "MG";
        else if(key.startsWith("ed2k"))
            return "ED";
        else if(key.startsWith("ftp"))
            return "FTP";
        else
            return "-";
    }

    public static int getHashBucket(String url)
    {
        // Null or empty input skips hashing and returns the first entry.
        if(TextUtils.isEmpty(url))
            return hashTable[0];
        String key = HashUtils.hash(url);
        byte[] data = key.getBytes();
        // Otherwise the entry depends only on the first byte of the hash string in the platform
        // default encoding, taken modulo the table length of eight.
        return hashTable[data[0] % hashTable.length];
    }

    /**
     * Returns the first entry of the config's super regex list, Base64-decoded into a string with
     * the platform default charset. Returns null when the config, the list or that first entry is
     * missing or empty, which makes extractLinksByRule fall back to buildUrlRegex.
     */
    private static String getRemoteRegex()
    {
        String regex = null;
        BtSearchConfig config = BtSearchConfig.load();
        if(config!=null && config.getSuperRegex()!=null && config.getSuperRegex().size()>0 && !TextUtils.isEmpty(config.getSuperRegex().get(0)))
        {
            regex = new String(Base64.decode(config.getSuperRegex().get(0), Base64.DEFAULT));
        }
        return regex;
    }
}
