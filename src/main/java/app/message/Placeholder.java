/*
 * Empty class with no state; its only constructor takes no arguments.
 */
package app.message;

public class Placeholder {

    public Placeholder() {
    }
}
