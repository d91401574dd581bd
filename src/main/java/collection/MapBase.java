package collection;

/**
 * Map相关基本方法
 */
class MapBase extends MutableCollections {
}
