package comparison;

/**
 * 对比器基础
 */
/*package*/ class ComparisonBase extends ComparisonCore {
}
