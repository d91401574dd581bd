/*
 * Declares one method, getLabel, that returns a String label.
 */
package app.http;

public interface Labeled {

    String getLabel();

}
