/*
 * Pairs a copied list of Triplets with an index and a flag. Equality and hashing use the items and
 * the flag but not the index, so snapshots at different indexes with the same items and flag are
 * equal. matchesItems compares the items alone and ignores the flag.
 */
package segments;

import java.util.ArrayList;
import java.util.List;

/**
 * 储存指定索引值和三元组序列。
 */
final class Snapshot
{
    /**
     * 三元组序列。
     */
    private final List<Triplet> items;

    /**
     * 创建一个快照。
     * @param triads 三元组序列（会被复制）。
     * @param index 索引值。
     * @param createdBySplitting 参与相等比较的标志。
     */
    Snapshot(List<Triplet> triads, int index, boolean createdBySplitting)
    {
        // Copies the list, so later changes to the caller's list do not reach the snapshot. The
        // Triplet objects themselves are shared.
        this.items = new ArrayList<>(triads); this.index = index; this.enabled = createdBySplitting;
    }

    /**
     * 索引值。
     */
    private final int index;

    /**
     * 参与相等比较的标志。
     */
    private final boolean enabled;

    /**
     * 获取三元组序列本身。
     * @return 返回三元组序列。
     */
    List<Triplet> getItems()
    {
        return this.items;
    }

    /**
     * 获取索引值。
     * @return 返回索引值。
     */
    int getIndex()
    {
        return this.index;
    }

    /**
     * 指定三元组序列是否与内部的序列相匹配。
     * @param items 三元组序列。
     * @return 如果匹配，返回true，否则返回false。
     */
    boolean matchesItems(List<Triplet> items)
    {
        return this.items.equals(items);
    }

    @Override
    public boolean equals(Object other)
    {
        if(!(other instanceof Snapshot)) return false;

        final Snapshot that = (Snapshot)other;

        // Requires equal items and equal flags, ignores index, and stays consistent with hashCode.
        return this.items.equals(that.getItems()) && this.enabled == that.enabled;
    }

    @Override
    public int hashCode()
    {
        // XORs the list hash with the flag's hash, using the same two parts as equals.
        return this.items.hashCode() ^ Boolean.valueOf(this.enabled).hashCode();
    }

    @Override
    public String toString()
    {
        // Prints only the items as "{ [...] }", leaving out the index and the flag.
        return new StringBuilder("{ ").append(this.items).append(" }").toString();
    }
}
