/*
 * Views implement applySkin so that a skin change can make them redraw.
 */
package skin;

/**
 * A view that redraws itself from the active skin when asked.
 */
public interface DynamicDataCallback {

    void applySkin();
}
