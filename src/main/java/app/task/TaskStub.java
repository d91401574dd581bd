/*
 * Declares an empty class with no fields, constructors or methods.
 */
package app.task;

public class TaskStub {





}
