/*
 * The match ignores case, so BILI also works; any other source, null included, gives null rather
 * than an exception.
 */
package danmu.factory;

import danmu.loader.DanmuLoader;

/**
 * Loaders by source kind; only the XML file kind exists.
 */
public class DanmuLoaderFactory {
    public static final String DEFAULT_SOURCE = "bili";

    public static DanmuLoader create(String source) {
        if (DEFAULT_SOURCE.equalsIgnoreCase(source)) {
            return new DanmuLoader();
        }
        return null;
    }
}
