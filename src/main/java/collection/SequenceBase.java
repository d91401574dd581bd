/*
 * Empty package-private subclass of IterableBase, adding no members of its own.
 */
package collection;

class SequenceBase extends IterableBase {

}
