/*
 * Empty package-private class, used as the superclass of CollectionsExtended.
 */
package collection;

class CollectionsBase {
}
