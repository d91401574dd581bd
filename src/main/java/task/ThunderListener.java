package task;

/**
 * Set on the download engine plugin (IThunderProvider.setThunderListener); the engine defines the
 * callbacks, the app declares no implementation.
 */
public interface ThunderListener {
}
