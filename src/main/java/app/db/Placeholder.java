/*
 * Declares an empty class with no members or behavior.
 */
package app.db;

public class Placeholder {
}
