/*
 * Declares a class with no fields, so only its type carries meaning.
 */
package app.data;

public class SearchSwitchEvent {
}
