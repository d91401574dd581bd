/*
 * Empty class with no fields or methods; an instance carries no data.
 */
package app.chat2;

public class PlaceholderPayload {
}
