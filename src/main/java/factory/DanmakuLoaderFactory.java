package factory;

import loader.DanmakuLoader;

/**
 * DanmuPresenter's loaders by source kind; only the XML file kind exists.
 */
public class DanmakuLoaderFactory {
    public static String loaderType = "bili";

    public static DanmakuLoader createLoader(String type) {
        if ("bili".equalsIgnoreCase(type)) {
            return new DanmakuLoader();
        }
        return null;
    }
}
