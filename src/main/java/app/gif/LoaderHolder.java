/*
 * Hands out one process-wide ImageLoader, which is created together with the holder on the first
 * getLoader call.
 */
package app.gif;

public class LoaderHolder {

    private ImageLoader loader;
    private static LoaderHolder instance;

    private LoaderHolder() {
        loader = new ImageLoader();
    }

    public static ImageLoader getLoader() {
        if (instance == null) {
            // The second null check under the class lock keeps two concurrent first callers from
            // each creating a holder.
            synchronized (LoaderHolder.class) {
                if (instance == null) {
                    instance = new LoaderHolder();
                }
            }
        }
        return instance.loader;
    }
}
