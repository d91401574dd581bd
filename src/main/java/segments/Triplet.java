/*
 * Holds two DataCharacters, the second optional, and a FinderPattern as an immutable value with
 * field-by-field equality and a readable text form. BitEncoder reads the first and second values,
 * and Snapshot compares lists of these objects through their equals and hashCode.
 */
package segments;

import java.util.Objects;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

/**
 * 基元三元组（被封装为不可变类型）。
 */
final class Triplet
{
    /**
     * 三元组的前两个元素。
     */
    private final DataCharacter first, second;

    /**
     * 三元组的片段。
     */
    private final FinderPattern third;

    /**
     * 初始化三元组。
     * @param first 第一个元素
     * @param second 第二个元素，可为null
     * @param third 片段
     */
    Triplet(DataCharacter first, DataCharacter second, FinderPattern third)
    {
        // Any of the three arguments may be null, and equals, hashCode and toString all handle
        // that case.
        this.first = first; this.second = second; this.third = third;
    }

    /**
     * 获取片段。
     * @return 返回片段。
     */
    FinderPattern getThird()
    {
        return third;
    }

    /**
     * 获取第一个元素。
     * @return 返回第一个元素。
     */
    DataCharacter getFirst()
    {
        return first;
    }

    /**
     * 获取第二个元素。
     * @return 返回第二个元素，可能为null。
     */
    DataCharacter getSecond()
    {
        return second;
    }

    /**
     * 第二个元素是否不存在。
     * @return 不存在时返回true，否则返回false。
     */
    boolean hasNoSecond()
    {
        return this.second == null;
    }

    @Override
    public boolean equals(Object other)
    {
        if(!(other instanceof Triplet)) return false;
        final Triplet that = (Triplet)other;
        // Compares all three parts with null-safe equality, relying on the equals methods of
        // DataCharacter and FinderPattern.
        return Objects.equals(first, that.first) && Objects.equals(second, that.second) && Objects.equals(third, that.third);
    }

    @Override
    public int hashCode()
    {
        // XORs the three null-safe hashes, so swapping first and second gives the same hash. Equal
        // triplets still always hash equally.
        return Objects.hashCode(this.first) ^ Objects.hashCode(this.second) ^ Objects.hashCode(third);
    }

    @Override
    public String toString()
    {
        // Shows the third part by its integer value rather than its own toString, printing "null"
        // when it is absent. first and second print through their own toString.
        return new StringBuilder("[ ").append(this.first).append(" , ").append(this.second).append(" : ").append(this.third == null ? "null" : (Object) Integer.valueOf(this.third.getValue())).append(" ]").toString();
    }
}
