package app.statusbar;

/**
 * Extra bar settings that a BarConfig may carry.
 */
public class BarParams {
}
