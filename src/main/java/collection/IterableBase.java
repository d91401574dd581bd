package collection;

/**
 * Iterables 相关帮助方法
 */
class IterableBase extends IterableSupport {
}
