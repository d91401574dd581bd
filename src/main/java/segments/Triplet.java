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
    private final DataCharacter third, first;

    /**
     * 三元组的片段。
     */
    private final FinderPattern second;

    /**
     * 初始化三元组。
     * @param code1 第一个元素
     * @param len1 第二个元素，可为null
     * @param len2 片段
     */
    Triplet(DataCharacter code1, DataCharacter len1, FinderPattern len2)
    {
        // The parameter names do not follow the roles: code1 becomes the first element, len1 the
        // optional second, len2 the segment.
        this.third = code1; this.first = len1; this.second = len2;
    }

    /**
     * 获取片段。
     * @return 返回片段。
     */
    FinderPattern getThird()
    {
        return second;
    }

    /**
     * 获取第一个元素。
     * @return 返回第一个元素。
     */
    DataCharacter getFirst()
    {
        // The field names are crossed: third holds the first element, first holds the second,
        // second holds the segment.
        return third;
    }

    /**
     * 获取第二个元素。
     * @return 返回第二个元素，可能为null。
     */
    DataCharacter getSecond()
    {
        return first;
    }

    /**
     * 第二个元素是否不存在。
     * @return 不存在时返回true，否则返回false。
     */
    boolean hasNoSecond()
    {
        return this.first == null;
    }

    @Override
    public boolean equals(Object other)
    {
        if(!(other instanceof Triplet)) return false;
        final Triplet that = (Triplet)other;
        // All three parts are compared null-safely, so two triplets with no second element and
        // equal other parts are equal.
        return Objects.equals(third, that.third) && Objects.equals(first, that.first) && Objects.equals(second, that.second);
    }

    @Override
    public int hashCode()
    {
        // XOR of the parts keeps equal triplets hashing alike; swapping two equal-hashing parts
        // gives the same hash.
        return Objects.hashCode(this.third) ^ Objects.hashCode(this.first) ^ Objects.hashCode(second);
    }

    @Override
    public String toString()
    {
        // Only the segment's number is printed, not the segment itself; a null segment prints as
        // "null".
        return new StringBuilder("[ ").append(this.third).append(" , ").append(this.first).append(" : ").append(this.second == null ? "null" : (Object) Integer.valueOf(this.second.getValue())).append(" ]").toString();
    }
}
