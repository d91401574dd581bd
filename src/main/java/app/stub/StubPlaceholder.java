/*
 * Declares an empty class with no fields, constructors or methods.
 */
package app.stub;

public class StubPlaceholder {
}
