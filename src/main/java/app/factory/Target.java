package app.factory;

/**
 * The store schema that OptionsProvider hands to Options.
 */
public interface Target {
}
