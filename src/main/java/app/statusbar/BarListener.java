package app.statusbar;

/**
 * Told about changes of a screen's bars.
 */
public interface BarListener {
}
