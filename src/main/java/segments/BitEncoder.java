/*
 * Packs a list of Triplets into a zxing BitArray, writing each DataCharacter value as 12 bits,
 * most significant bit first. The first triplet contributes only its second element. Every later
 * triplet contributes its first element and, when present, its second. The list must be non-empty
 * and its first triplet must have a second element.
 */
package segments;

import java.util.Iterator;
import java.util.List;

import com.google.zxing.common.BitArray;

/**
 * 比特编码转换器
 */
final class BitEncoder
{
    /**
     * 编码指定三元组序列。
     * @param triads 三元组序列
     * @return 返回位存储的实例。
     */
    static BitArray encodeBits(List<Triplet> triads)
    {
        // n triplets hold 2n elements, and the first triplet's first element is skipped, leaving
        // 2n - 1.
        final int opCount = (triads.size() << 1) - 1;
        // A last triplet without a second removes one 12-bit slot. For example, three triplets
        // with a full last one give 12 * 5 = 60 bits, and 48 bits if the last has no second.
        final BitArray bitStorage = new BitArray(12 * (triads.get(triads.size() - 1).getSecond() == null ? opCount - 1 : opCount));

        final Iterator<Triplet> iterator = triads.iterator();

        int bitIndex = 0;

        // 处理首个三元组的第二个元素。
        int val = iterator.next().getSecond().getValue();

        // Tests bit i of the value from 11 down to 0, so any bits above 11 are not written.
        for(int i = 11; i >= 0; i--)
        {
            if((1 << i & val) != 0)
                bitStorage.set(bitIndex);
            bitIndex++;
        }

        // 处理后续三元组的两个元素。
        Triplet curTriplet;
        while(iterator.hasNext())
        {
            curTriplet = iterator.next();

            // 第一个元素。
            val = curTriplet.getFirst().getValue();

            for(int i = 11; i >= 0; i--)
            {
                if((1 << i & val) != 0)
                    bitStorage.set(bitIndex);
                bitIndex++;
            }

            // 如果有第二个元素。
            if(curTriplet.getSecond() != null)
            {
                val = curTriplet.getSecond().getValue();

                for(int i = 11; i >= 0; i--)
                {
                    if((1 << i & val) != 0)
                        bitStorage.set(bitIndex);
                    bitIndex++;
                }
            }
        }

        return bitStorage;
    }
}
