/*
 * Static fallbacks that UrlConfig returns when its own field is empty; shareUrl and cdnUrl come
 * only from here.
 */
package app.http;

public class UrlDefaults {
    public static String apiUrl;
    public static String imageUrl = "";

    public static String h5Url;

    public static String fileUrl;

    public static String cdnUrl;

    public static String shareUrl;

    public static String extraUrl;


    public static String wsUrl;

}
