package app.view;

/**
 * Target that accepts a visibility value.
 */
public interface VisibilityTarget {

    /**
     * Apply visibility flag.
     * @param flag component visibility
     */
    void setVisible(int flag);
}
