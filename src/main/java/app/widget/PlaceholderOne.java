/*
 * Empty final class with no fields or methods.
 */
package app.widget;

public final class PlaceholderOne {
}
