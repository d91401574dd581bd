package collection;

/**
 * Map相关 扩展方法
 */
/*package*/ class MapExtended extends MapBase {
}
