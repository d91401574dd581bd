package comparison;

/**
 * 对比器扩展
 */
class ComparisonExtension extends ComparisonBase {
}
