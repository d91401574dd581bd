/*
 * Empty package-private subclass of CollectionsBase that adds no members.
 */
package collection;

class CollectionsExtended extends CollectionsBase {
}
