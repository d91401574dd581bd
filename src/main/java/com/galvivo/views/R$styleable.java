/*
 * Two kinds of static data live here. The first is 103 small int constants whose values run from 0
 * to 12. The second is 99 int arrays holding values in the 0x0101.... and 0x7f04.... ranges, where
 * order inside each array fixes the position of every entry. The small constants are compile-time
 * constants, so they are inlined into callers. The arrays are objects fetched at run time, so
 * editing an array takes effect without recompiling readers, but editing a small constant does
 * not. A private constructor blocks instantiation from outside.
 */
package com.galvivo.views;

public final class R$styleable {
    /**
     * The values are written in eight-digit hex, yet every value in this block lies between 0 and
     * 12. 0x0000000a, 0x0000000b and 0x0000000c are 10, 11 and 12.
     */
    public static final int styleableAttr1 = 0x00000006;
    /**
     * Values here are not unique: styleableAttr2, styleableAttr11 and styleableAttr14 all equal 0.
     * A value alone cannot tell these constants apart, and a switch naming two equal ones as case
     * labels fails to compile with a duplicate label.
     */
    public static final int styleableAttr2 = 0x00000000;
    public static final int styleableAttr3 = 0x00000001;
    public static final int styleableAttr4 = 0x00000003;
    public static final int styleableAttr5 = 0x00000002;
    public static final int styleableAttr6 = 0x00000004;
    public static final int styleableAttr7 = 0x00000005;
    public static final int styleableAttr8 = 0x00000007;
    public static final int styleableAttr9 = 0x00000008;
    public static final int styleableAttr10 = 0x00000002;
    public static final int styleableAttr11 = 0x00000000;
    public static final int styleableAttr12 = 0x00000001;
    public static final int styleableAttr13 = 0x00000002;
    /**
     * styleableAttr14 through styleableAttr24 climb 0, 1, 3, 5, 6, 7, 8, 9, 10, 11, 12, skipping 2
     * and 4. styleableAttr13 holds 2 just before this run.
     */
    public static final int styleableAttr14 = 0x00000000;
    public static final int styleableAttr15 = 0x00000001;
    public static final int styleableAttr16 = 0x00000003;
    public static final int styleableAttr17 = 0x00000005;
    public static final int styleableAttr18 = 0x00000006;
    public static final int styleableAttr19 = 0x00000007;
    public static final int styleableAttr20 = 0x00000008;
    public static final int styleableAttr21 = 0x00000009;
    public static final int styleableAttr22 = 0x0000000a;
    public static final int styleableAttr23 = 0x0000000b;
    /**
     * styleableAttr24 holds 12, the largest value in the block, so read as a position it needs an
     * array of at least 13 entries. For example, styleableArr21 has exactly 13, and position 12
     * there is its last entry, 0x7f040127. In the 8-entry styleableArr1 the same read throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int styleableAttr24 = 0x0000000c;
    public static final int styleableAttr25 = 0x00000000;
    public static final int styleableAttr26 = 0x00000001;
    public static final int styleableAttr27 = 0x0000000b;
    public static final int styleableAttr28 = 0x00000001;
    public static final int styleableAttr29 = 0x00000002;
    public static final int styleableAttr30 = 0x00000001;
    public static final int styleableAttr31 = 0x00000000;
    public static final int styleableAttr32 = 0x00000002;
    public static final int styleableAttr33 = 0x00000000;
    public static final int styleableAttr34 = 0x00000006;
    public static final int styleableAttr35 = 0x00000003;
    public static final int styleableAttr36 = 0x00000004;
    public static final int styleableAttr37 = 0x00000005;
    public static final int styleableAttr38 = 0x00000002;
    public static final int styleableAttr39 = 0x00000003;
    public static final int styleableAttr40 = 0x00000001;
    public static final int styleableAttr41 = 0x00000002;
    public static final int styleableAttr42 = 0x00000006;
    public static final int styleableAttr43 = 0x00000004;
    public static final int styleableAttr44 = 0x00000000;
    public static final int styleableAttr45 = 0x00000001;
    public static final int styleableAttr46 = 0x00000000;
    public static final int styleableAttr47 = 0x00000003;
    public static final int styleableAttr48 = 0x00000005;
    public static final int styleableAttr49 = 0x00000005;
    public static final int styleableAttr50 = 0x00000006;
    public static final int styleableAttr51 = 0x00000001;
    public static final int styleableAttr52 = 0x00000000;
    public static final int styleableAttr53 = 0x00000000;
    public static final int styleableAttr54 = 0x00000000;
    public static final int styleableAttr55 = 0x00000001;
    public static final int styleableAttr56 = 0x00000002;
    public static final int styleableAttr57 = 0x00000003;
    public static final int styleableAttr58 = 0x00000005;
    public static final int styleableAttr59 = 0x00000004;
    public static final int styleableAttr60 = 0x00000006;
    public static final int styleableAttr61 = 0x00000002;
    public static final int styleableAttr62 = 0x00000001;
    public static final int styleableAttr63 = 0x00000000;
    public static final int styleableAttr64 = 0x00000001;
    public static final int styleableAttr65 = 0x00000002;
    public static final int styleableAttr66 = 0x00000004;
    public static final int styleableAttr67 = 0x00000003;
    public static final int styleableAttr68 = 0x00000003;
    public static final int styleableAttr69 = 0x00000004;
    /**
     * Later names do not carry larger values. styleableAttr71 through styleableAttr78 run 2, 5, 4,
     * 6, 8, 7, 9, 10, so no code may rely on name order to rank these constants.
     */
    public static final int styleableAttr70 = 0x00000001;
    public static final int styleableAttr71 = 0x00000002;
    public static final int styleableAttr72 = 0x00000005;
    public static final int styleableAttr73 = 0x00000004;
    public static final int styleableAttr74 = 0x00000006;
    public static final int styleableAttr75 = 0x00000008;
    public static final int styleableAttr76 = 0x00000007;
    public static final int styleableAttr77 = 0x00000009;
    public static final int styleableAttr78 = 0x0000000a;
    public static final int styleableAttr79 = 0x00000000;
    public static final int styleableAttr80 = 0x00000001;
    public static final int styleableAttr81 = 0x00000003;
    public static final int styleableAttr82 = 0x00000004;
    public static final int styleableAttr83 = 0x00000005;
    public static final int styleableAttr84 = 0x00000001;
    public static final int styleableAttr85 = 0x00000000;
    public static final int styleableAttr86 = 0x00000002;
    public static final int styleableAttr87 = 0x00000003;
    public static final int styleableAttr88 = 0x00000005;
    public static final int styleableAttr89 = 0x00000000;
    public static final int styleableAttr90 = 0x00000001;
    public static final int styleableAttr91 = 0x00000002;
    public static final int styleableAttr92 = 0x00000003;
    public static final int styleableAttr93 = 0x00000002;
    public static final int styleableAttr94 = 0x00000000;
    public static final int styleableAttr95 = 0x00000003;
    public static final int styleableAttr96 = 0x00000004;
    public static final int styleableAttr97 = 0x00000000;
    public static final int styleableAttr98 = 0x00000001;
    public static final int styleableAttr99 = 0x00000002;
    public static final int styleableAttr100 = 0x00000002;
    public static final int styleableAttr101 = 0x00000006;
    public static final int styleableAttr102 = 0x00000001;
    /**
     * The block ends on 0, and no value among the 103 constants exceeds 12. That bounds the array
     * length any single one of them can address at 13.
     */
    public static final int styleableAttr103 = 0x00000000;

    /**
     * styleableArr1 has 8 entries in ascending order, and positions count from 0, so position 6 is
     * 0x7f04033f and position 7, the last, is 0x7f040341. Inserting a value before 0x7f040203
     * would move it from position 2 to 3 and shift every later entry the same way.
     */
    public static final int[] styleableArr1 = {0x7f040201, 0x7f040202, 0x7f040203, 0x7f040204, 0x7f040328, 0x7f04032b, 0x7f04033f, 0x7f040341};
    public static final int[] styleableArr2 = {0x7f040144, 0x7f040183, 0x7f040184, 0x7f040185, 0x7f04034d, 0x7f04034e, 0x7f04039e, 0x7f0403a3, 0x7f0404e5};
    /**
     * This array has 29 entries, positions 0 to 28, strictly ascending from 0x7f040040 to
     * 0x7f0404d4. Its first two values also open styleableArr7, but the arrays are separate
     * objects, so changing one leaves the other unchanged.
     */
    public static final int[] styleableArr3 = {0x7f040040, 0x7f040047, 0x7f040048, 0x7f04011d, 0x7f04011e, 0x7f04011f, 0x7f040120, 0x7f040121, 0x7f040122, 0x7f04013e, 0x7f040153, 0x7f040154, 0x7f04017a, 0x7f0401db, 0x7f0401e2, 0x7f0401eb, 0x7f0401ec, 0x7f0401ef, 0x7f040200, 0x7f040214, 0x7f0402f7, 0x7f040345, 0x7f04037c, 0x7f04039b, 0x7f04039c, 0x7f040462, 0x7f040465, 0x7f0404c7, 0x7f0404d4};
    /**
     * A one-entry array such as this or styleableArr5 accepts only position 0, and any other
     * position throws ArrayIndexOutOfBoundsException. The same value 0x10100b3 also opens
     * styleableArr29 and styleableArr54.
     */
    public static final int[] styleableArr4 = {0x10100b3};
    public static final int[] styleableArr5 = {0x101013f};
    /**
     * This array is empty, so its length is 0 and every indexed read throws. A loop over it runs
     * zero times, while code that indexes it directly has to check the length first.
     */
    public static final int[] styleableArr6 = {};
    public static final int[] styleableArr7 = {0x7f040040, 0x7f040047, 0x7f0400f8, 0x7f0401db, 0x7f040465, 0x7f0404d4};
    public static final int[] styleableArr8 = {0x7f04019d, 0x7f040205};
    public static final int[] styleableArr9 = {0x10100f2, 0x7f040091, 0x7f040092, 0x7f0402ea, 0x7f0402eb, 0x7f040342, 0x7f04041e, 0x7f04042c};
    /**
     * This holds the same six values in the same order as styleableArr87, but it is a distinct
     * array. == between the two is false, while java.util.Arrays.equals returns true.
     */
    public static final int[] styleableArr10 = {0x101011c, 0x1010194, 0x1010195, 0x1010196, 0x101030c, 0x101030d};
    public static final int[] styleableArr11 = {0x10100d0, 0x1010199};
    public static final int[] styleableArr12 = {0x1010199, 0x1010449, 0x101044a, 0x101044b};
    public static final int[] styleableArr13 = {0x1010119, 0x7f040448, 0x7f0404c5, 0x7f0404c6};
    public static final int[] styleableArr14 = {0x1010142, 0x7f0404c1, 0x7f0404c2, 0x7f0404c3};
    public static final int[] styleableArr15 = {0x1010034, 0x101016d, 0x101016e, 0x101016f, 0x1010170, 0x1010392, 0x1010393};
    /**
     * This array has 21 entries, with 0x1010034 at position 0 and the 0x7f04.... values ascending
     * after it. Its last four values, 0x7f0401bf, 0x7f0401c8, 0x7f040497 and 0x7f0404b3, also
     * close styleableArr93.
     */
    public static final int[] styleableArr16 = {0x1010034, 0x7f04003a, 0x7f04003b, 0x7f04003c, 0x7f04003d, 0x7f04003e, 0x7f04015f, 0x7f040160, 0x7f040163, 0x7f040165, 0x7f040168, 0x7f040169, 0x7f04016a, 0x7f04016c, 0x7f0401b7, 0x7f0401bf, 0x7f0401c8, 0x7f040299, 0x7f0402e4, 0x7f040497, 0x7f0404b3};
    /**
     * This is the longest array here, with 125 entries, so positions run from 0 to 124. Two
     * 0x0101.... values come first, then 0x7f040003 upward with gaps such as the missing
     * 0x7f040010. An insertion at position 2 would renumber the 123 entries from there to the end.
     */
    public static final int[] styleableArr17 = {0x1010057, 0x10100ae, 0x7f040003, 0x7f040004, 0x7f040005, 0x7f040006, 0x7f040007, 0x7f040008, 0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f04000c, 0x7f04000d, 0x7f04000e, 0x7f04000f, 0x7f040011, 0x7f040012, 0x7f040013, 0x7f040014, 0x7f040015, 0x7f040016, 0x7f040017, 0x7f040018, 0x7f040019, 0x7f04001a, 0x7f04001b, 0x7f04001c, 0x7f04001d, 0x7f04001e, 0x7f04001f, 0x7f040020, 0x7f040021, 0x7f040025, 0x7f040029, 0x7f04002a, 0x7f04002b, 0x7f04002c, 0x7f040039, 0x7f040079, 0x7f04008a, 0x7f04008b, 0x7f04008c, 0x7f04008d, 0x7f04008e, 0x7f040094, 0x7f040095, 0x7f0400d2, 0x7f0400da, 0x7f0400fe, 0x7f0400ff, 0x7f040100, 0x7f040101, 0x7f040102, 0x7f040103, 0x7f040104, 0x7f04010b, 0x7f04010c, 0x7f040113, 0x7f040129, 0x7f040149, 0x7f04014e, 0x7f04014f, 0x7f040155, 0x7f040157, 0x7f04016f, 0x7f040170, 0x7f040176, 0x7f040177, 0x7f040179, 0x7f0401eb, 0x7f0401fb, 0x7f0402e6, 0x7f0402e7, 0x7f0402e8, 0x7f0402e9, 0x7f0402ec, 0x7f0402ed, 0x7f0402ee, 0x7f0402ef, 0x7f0402f0, 0x7f0402f1, 0x7f0402f2, 0x7f0402f3, 0x7f0402f4, 0x7f040365, 0x7f040366, 0x7f040367, 0x7f04037b, 0x7f04037d, 0x7f0403d1, 0x7f0403d3, 0x7f0403d4, 0x7f0403d5, 0x7f0403fb, 0x7f0403fe, 0x7f040400, 0x7f040401, 0x7f040445, 0x7f040446, 0x7f040474, 0x7f0404a2, 0x7f0404a4, 0x7f0404a5, 0x7f0404a6, 0x7f0404a8, 0x7f0404a9, 0x7f0404aa, 0x7f0404ab, 0x7f0404ae, 0x7f0404af, 0x7f0404d6, 0x7f0404d7, 0x7f0404d8, 0x7f0404d9, 0x7f040500, 0x7f040505, 0x7f040506, 0x7f040507, 0x7f040508, 0x7f040509, 0x7f04050a, 0x7f04050b, 0x7f04050c, 0x7f04050d, 0x7f04050e};
    public static final int[] styleableArr18 = {0x7f040386, 0x7f040387, 0x7f040388};
    public static final int[] styleableArr19 = {0x101030e, 0x7f040400};
    public static final int[] styleableArr20 = {0x7f040030};
    /**
     * This array has 13 entries, positions 0 to 12, so it is long enough for the largest small
     * constant, 12. Its two leading values, 0x101013f and 0x1010140, also appear in styleableArr25
     * and styleableArr27.
     */
    public static final int[] styleableArr21 = {0x101013f, 0x1010140, 0x7f040098, 0x7f040099, 0x7f04009a, 0x7f04009c, 0x7f04009d, 0x7f04009e, 0x7f040123, 0x7f040124, 0x7f040125, 0x7f040126, 0x7f040127};
    public static final int[] styleableArr22 = {0x10101ef, 0x10101f0, 0x10101f1, 0x7f040151, 0x7f04046d, 0x7f04046e};
    public static final int[] styleableArr23 = {0x10101a5, 0x101031f, 0x1010647, 0x7f040031, 0x7f040295};
    public static final int[] styleableArr24 = {0x1010107, 0x7f04008f, 0x7f040096, 0x7f040097};
    /**
     * This array shares the long run 0x7f0402a6 to 0x7f0402d7 with styleableArr27, and both skip
     * 0x7f0402cf. It also holds 0x7f040119 and ends with 0x7f0402da, neither of which
     * styleableArr27 has.
     */
    public static final int[] styleableArr25 = {0x10100c4, 0x101011f, 0x1010120, 0x101013f, 0x1010140, 0x7f040051, 0x7f040052, 0x7f0400d0, 0x7f040119, 0x7f04011a, 0x7f0402a6, 0x7f0402a7, 0x7f0402a8, 0x7f0402a9, 0x7f0402aa, 0x7f0402ab, 0x7f0402ac, 0x7f0402ad, 0x7f0402ae, 0x7f0402af, 0x7f0402b0, 0x7f0402b1, 0x7f0402b2, 0x7f0402b3, 0x7f0402b4, 0x7f0402b5, 0x7f0402b6, 0x7f0402b7, 0x7f0402b8, 0x7f0402b9, 0x7f0402ba, 0x7f0402bb, 0x7f0402bc, 0x7f0402bd, 0x7f0402be, 0x7f0402bf, 0x7f0402c0, 0x7f0402c1, 0x7f0402c2, 0x7f0402c3, 0x7f0402c4, 0x7f0402c5, 0x7f0402c6, 0x7f0402c7, 0x7f0402c8, 0x7f0402c9, 0x7f0402ca, 0x7f0402cb, 0x7f0402cc, 0x7f0402cd, 0x7f0402ce, 0x7f0402d0, 0x7f0402d1, 0x7f0402d2, 0x7f0402d3, 0x7f0402d4, 0x7f0402d5, 0x7f0402d6, 0x7f0402d7, 0x7f0402da};
    public static final int[] styleableArr26 = {0x7f04011b, 0x7f040186};
    /**
     * Shared values land at different positions in different arrays. 0x7f040051 is at position 5
     * in styleableArr25, because five framework-range values precede it. Here it is at position
     * 27, because 27 such values come first.
     */
    public static final int[] styleableArr27 = {0x10100c4, 0x10100d0, 0x10100dc, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x101011f, 0x1010120, 0x101013f, 0x1010140, 0x101031f, 0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103b5, 0x10103b6, 0x10103fa, 0x1010440, 0x7f040051, 0x7f040052, 0x7f0400d0, 0x7f04011a, 0x7f0402a6, 0x7f0402a7, 0x7f0402a8, 0x7f0402a9, 0x7f0402aa, 0x7f0402ab, 0x7f0402ac, 0x7f0402ad, 0x7f0402ae, 0x7f0402af, 0x7f0402b0, 0x7f0402b1, 0x7f0402b2, 0x7f0402b3, 0x7f0402b4, 0x7f0402b5, 0x7f0402b6, 0x7f0402b7, 0x7f0402b8, 0x7f0402b9, 0x7f0402ba, 0x7f0402bb, 0x7f0402bc, 0x7f0402bd, 0x7f0402be, 0x7f0402bf, 0x7f0402c0, 0x7f0402c1, 0x7f0402c2, 0x7f0402c3, 0x7f0402c4, 0x7f0402c5, 0x7f0402c6, 0x7f0402c7, 0x7f0402c8, 0x7f0402c9, 0x7f0402ca, 0x7f0402cb, 0x7f0402cc, 0x7f0402cd, 0x7f0402ce, 0x7f0402d0, 0x7f0402d1, 0x7f0402d2, 0x7f0402d3, 0x7f0402d4, 0x7f0402d5, 0x7f0402d6, 0x7f0402d7};
    public static final int[] styleableArr28 = {0x7f04022d, 0x7f04045a};
    /**
     * This array holds 0x7f0402cf, the one value that the shared run in styleableArr25 and
     * styleableArr27 leaves out.
     */
    public static final int[] styleableArr29 = {0x10100b3, 0x7f0402a1, 0x7f0402a2, 0x7f0402a3, 0x7f0402cf, 0x7f0402d8, 0x7f0402d9};
    public static final int[] styleableArr30 = {0x7f0401d5, 0x7f0401d6, 0x7f0401d7};
    /**
     * This array has 13 entries, all in the 0x7f04.... range and ascending from 0x7f0402dd to
     * 0x7f0404d1. Position 12 is its last entry, 0x7f0404d1.
     */
    public static final int[] styleableArr31 = {0x7f0402dd, 0x7f0402de, 0x7f0402df, 0x7f0402e0, 0x7f0403e3, 0x7f0403e4, 0x7f0403e5, 0x7f0403e6, 0x7f040442, 0x7f040443, 0x7f0404c8, 0x7f0404d0, 0x7f0404d1};
    public static final int[] styleableArr32 = {0x7f0401fe, 0x7f0401ff};
    public static final int[] styleableArr33 = {0x7f04029b, 0x7f04029e};
    public static final int[] styleableArr34 = {0x7f04029f, 0x7f0402a0};
    public static final int[] styleableArr35 = {0x7f040000, 0x7f040001, 0x7f040002};
    public static final int[] styleableArr36 = {0x7f040478};
    public static final int[] styleableArr37 = {0x7f040224, 0x7f040225, 0x7f040226, 0x7f040227, 0x7f040228, 0x7f040229, 0x7f04022a};
    public static final int[] styleableArr38 = {0x7f040172, 0x7f040173, 0x7f040174, 0x7f040175};
    public static final int[] styleableArr39 = {0x10101f2, 0x10101f3, 0x10101f4, 0x10101f5, 0x10101f6, 0x10101f7, 0x7f04014a, 0x7f04014b, 0x7f04014c, 0x7f040150, 0x7f040347, 0x7f04037f};
    public static final int[] styleableArr40 = {0x7f040036, 0x7f040037, 0x7f04004e, 0x7f0400fd, 0x7f040166, 0x7f0401cf, 0x7f040444, 0x7f0404b7};
    public static final int[] styleableArr41 = {0x7f04029d, 0x7f04040e, 0x7f04040f, 0x7f040410};
    public static final int[] styleableArr42 = {0x7f04013d, 0x7f0401d4, 0x7f04035f};
    public static final int[] styleableArr43 = {0x7f040381, 0x7f0404fb};
    public static final int[] styleableArr44 = {0x7f0401c0, 0x7f0401c1, 0x7f0401c2, 0x7f0401c3, 0x7f0401c4, 0x7f0401c5, 0x7f0401c6};
    public static final int[] styleableArr45 = {0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, 0x7f0401bd, 0x7f0401c7, 0x7f0401c8, 0x7f0401c9, 0x7f0404e6};
    public static final int[] styleableArr46 = {0x7f0401d1, 0x7f04020a};
    public static final int[] styleableArr47 = {0x7f0401cc, 0x7f0402f9};
    /**
     * All twelve entries here are below 0x7f000000 and run ascending from 0x101019d to 0x1010513.
     * None of them is a 0x7f04.... value.
     */
    public static final int[] styleableArr48 = {0x101019d, 0x101019e, 0x10101a1, 0x10101a2, 0x10101a3, 0x10101a4, 0x1010201, 0x101020b, 0x1010510, 0x1010511, 0x1010512, 0x1010513};
    public static final int[] styleableArr49 = {0x10101a5, 0x1010514};
    public static final int[] styleableArr50 = {0x7f040362, 0x7f040363, 0x7f040364};
    public static final int[] styleableArr51 = {0x10100c4};
    public static final int[] styleableArr52 = {0x101019d, 0x101019e, 0x7f040358};
    public static final int[] styleableArr53 = {0x10100af, 0x10100c4, 0x1010126, 0x1010127, 0x1010128, 0x7f040154, 0x7f040156, 0x7f04032c, 0x7f04041a};
    public static final int[] styleableArr54 = {0x10100b3, 0x10100f4, 0x10100f5, 0x1010181};
    public static final int[] styleableArr55 = {0x10102ac, 0x10102ad};
    /**
     * The first four entries match styleableArr62 exactly, and this array adds 0x7f0404fb at
     * position 4. Positions 0 to 3 agree between the two arrays, while position 4 exists only
     * here.
     */
    public static final int[] styleableArr56 = {0x10100b2, 0x10101f8, 0x7f040194, 0x7f040195, 0x7f0404fb};
    public static final int[] styleableArr57 = {0x7f0402f5, 0x7f0402f6};
    public static final int[] styleableArr58 = {0x7f0401dc};
    public static final int[] styleableArr59 = {0x101000e, 0x10100d0, 0x1010194, 0x10101de, 0x10101df, 0x10101e0};
    /**
     * This array has 23 entries: thirteen values below 0x7f000000 at positions 0 to 12, then ten
     * 0x7f04.... values at positions 13 to 22, starting with 0x7f040010.
     */
    public static final int[] styleableArr60 = {0x1010002, 0x101000e, 0x10100d0, 0x1010106, 0x1010194, 0x10101de, 0x10101df, 0x10101e1, 0x10101e2, 0x10101e3, 0x10101e4, 0x10101e5, 0x101026f, 0x7f040010, 0x7f040022, 0x7f040024, 0x7f040032, 0x7f04011c, 0x7f0401f6, 0x7f0401f7, 0x7f04034c, 0x7f040419, 0x7f0404db};
    public static final int[] styleableArr61 = {0x10100ae, 0x101012c, 0x101012d, 0x101012e, 0x101012f, 0x1010130, 0x1010131, 0x7f040395, 0x7f040460};
    public static final int[] styleableArr62 = {0x10100b2, 0x10101f8, 0x7f040194, 0x7f040195};
    public static final int[] styleableArr63 = {0x7f04034f, 0x7f040350, 0x7f040351, 0x7f040352, 0x7f040353, 0x7f040354, 0x7f040355};
    public static final int[] styleableArr64 = {0x7f040324, 0x7f040398, 0x7f0403a4, 0x7f0403a5, 0x7f0403a6, 0x7f0403a7, 0x7f0403a8, 0x7f0403a9, 0x7f0403aa, 0x7f0403ab};
    public static final int[] styleableArr65 = {0x1010176, 0x10102c9, 0x7f040359};
    public static final int[] styleableArr66 = {0x7f040454};
    /**
     * This array has 36 entries, with sixteen 0x0101.... values at positions 0 to 15. That puts
     * its first 0x7f04.... value, 0x7f04002d, at position 16.
     */
    public static final int[] styleableArr67 = {0x1010002, 0x101000d, 0x101000e, 0x10100f2, 0x10101e1, 0x10101e6, 0x10101e8, 0x10101e9, 0x10101ea, 0x10101eb, 0x10101ec, 0x10101ed, 0x10101ee, 0x10102e3, 0x101055c, 0x1010561, 0x7f04002d, 0x7f04002f, 0x7f040146, 0x7f040148, 0x7f040188, 0x7f04018a, 0x7f0401cb, 0x7f0401ef, 0x7f0401f4, 0x7f04020b, 0x7f04022c, 0x7f04029a, 0x7f040356, 0x7f04036e, 0x7f0403ff, 0x7f040418, 0x7f04042e, 0x7f04046c, 0x7f0404c7, 0x7f040504};
    public static final int[] styleableArr68 = {0x7f040380};
    /**
     * styleableArr69 and styleableArr70 list the same four values in the same order, yet they are
     * two arrays. A change written into one at run time does not show in the other.
     */
    public static final int[] styleableArr69 = {0x10100f2, 0x1010129, 0x101012a, 0x7f04002e};
    public static final int[] styleableArr70 = {0x10100f2, 0x1010129, 0x101012a, 0x7f04002e};
    public static final int[] styleableArr71 = {0x10101e7, 0x7f040206, 0x7f040357};
    public static final int[] styleableArr72 = {0x101011f, 0x1010120, 0x7f040328, 0x7f04032b};
    /**
     * This array has 16 entries, ascending from 0x7f0400d1 to 0x7f040473, with a consecutive run
     * 0x7f040389 to 0x7f040391 filling positions 4 to 12.
     */
    public static final int[] styleableArr73 = {0x7f0400d1, 0x7f04014d, 0x7f040171, 0x7f040178, 0x7f040389, 0x7f04038a, 0x7f04038b, 0x7f04038c, 0x7f04038d, 0x7f04038e, 0x7f04038f, 0x7f040390, 0x7f040391, 0x7f0403fd, 0x7f040472, 0x7f040473};
    public static final int[] styleableArr74 = {0x7f040399, 0x7f04039a, 0x7f04039d, 0x7f04039f, 0x7f0403a0, 0x7f0403a1, 0x7f0403a2};
    public static final int[] styleableArr75 = {0x7f0400f0, 0x7f04044a, 0x7f04044b, 0x7f04044c, 0x7f04044d, 0x7f04044e, 0x7f04045d};
    public static final int[] styleableArr76 = {0x7f040053, 0x7f040430};
    public static final int[] styleableArr77 = {0x7f0403d6};
    public static final int[] styleableArr78 = {0x7f04035a, 0x7f040361};
    public static final int[] styleableArr79 = {0x10100c4, 0x10100eb, 0x10100f1, 0x7f0401b1, 0x7f0401b2, 0x7f0401b3, 0x7f0401b4, 0x7f0401b5, 0x7f04029c, 0x7f0403e1, 0x7f040441, 0x7f040449};
    public static final int[] styleableArr80 = {0x7f0403e8, 0x7f0403e9, 0x7f0403ea, 0x7f0403eb, 0x7f0403ec, 0x7f0403ed, 0x7f040501};
    public static final int[] styleableArr81 = {0x7f040117, 0x7f040187, 0x7f0401b8};
    public static final int[] styleableArr82 = {0x10100da, 0x101011f, 0x1010220, 0x1010264, 0x7f0400f1, 0x7f040116, 0x7f040145, 0x7f0401d3, 0x7f0401f8, 0x7f04029a, 0x7f0403ce, 0x7f0403cf, 0x7f0403f8, 0x7f0403f9, 0x7f040461, 0x7f04046b, 0x7f040502};
    public static final int[] styleableArr83 = {0x10100f2, 0x1010136, 0x7f040028, 0x7f04033e, 0x7f0403fc, 0x7f04041c, 0x7f0404f8};
    public static final int[] styleableArr84 = {0x7f040479, 0x7f04047b, 0x7f040489, 0x7f040494, 0x7f040496};
    public static final int[] styleableArr85 = {0x1010220, 0x7f040403, 0x7f040404, 0x7f040405, 0x7f040406, 0x7f040407, 0x7f040408, 0x7f040409, 0x7f04040a, 0x7f04040b, 0x7f04040c, 0x7f04040d};
    public static final int[] styleableArr86 = {0x10100b2, 0x1010176, 0x101017b, 0x1010262, 0x7f04037c};
    public static final int[] styleableArr87 = {0x101011c, 0x1010194, 0x1010195, 0x1010196, 0x101030c, 0x101030d};
    public static final int[] styleableArr88 = {0x1010199};
    public static final int[] styleableArr89 = {0x1010124, 0x1010125, 0x1010142, 0x7f04041d, 0x7f040447, 0x7f040470, 0x7f040471, 0x7f040475, 0x7f0404bb, 0x7f0404bc, 0x7f0404bd, 0x7f0404dd, 0x7f0404e2, 0x7f0404e3};
    public static final int[] styleableArr90 = {0x7f0400d3, 0x7f040152, 0x7f0403dc, 0x7f0403dd, 0x7f0403de, 0x7f0403df};
    /**
     * This array has ten entries and is identical in content to styleableArr92. styleableArr22
     * holds six of them, yet 0x7f040151 sits at position 3 there and at position 5 here, because
     * 0x101036b and 0x101036c come before it.
     */
    public static final int[] styleableArr91 = {0x10101ef, 0x10101f0, 0x10101f1, 0x101036b, 0x101036c, 0x7f040151, 0x7f04046d, 0x7f04046e, 0x7f040476, 0x7f040477};
    public static final int[] styleableArr92 = {0x10101ef, 0x10101f0, 0x10101f1, 0x101036b, 0x101036c, 0x7f040151, 0x7f04046d, 0x7f04046e, 0x7f040476, 0x7f040477};
    /**
     * This array has 16 entries: twelve values below 0x7f000000 at positions 0 to 11, then the
     * four values it shares with the tail of styleableArr16 at positions 12 to 15.
     */
    public static final int[] styleableArr93 = {0x1010095, 0x1010096, 0x1010097, 0x1010098, 0x101009a, 0x101009b, 0x1010161, 0x1010162, 0x1010163, 0x1010164, 0x10103ac, 0x1010585, 0x7f0401bf, 0x7f0401c8, 0x7f040497, 0x7f0404b3};
    /**
     * These seven values interleave with those of styleableArr16 between 0x7f04015e and
     * 0x7f04016d, and no value appears in both arrays. 0x7f040166, which falls in that range, is
     * held by styleableArr40 instead.
     */
    public static final int[] styleableArr94 = {0x7f04015e, 0x7f040161, 0x7f040162, 0x7f040164, 0x7f040167, 0x7f04016b, 0x7f04016d};
    public static final int[] styleableArr95 = {0x7f04034b};
    /**
     * This array has 30 entries, the most of any array after styleableArr17, styleableArr25 and
     * styleableArr27. It shares the run 0x7f04011d to 0x7f040122 with styleableArr3, where the run
     * starts at position 3, while here it starts at position 5.
     */
    public static final int[] styleableArr96 = {0x10100af, 0x1010140, 0x7f040090, 0x7f0400f9, 0x7f0400fa, 0x7f04011d, 0x7f04011e, 0x7f04011f, 0x7f040120, 0x7f040121, 0x7f040122, 0x7f0402f7, 0x7f0402f8, 0x7f040326, 0x7f04033d, 0x7f040343, 0x7f040344, 0x7f04037c, 0x7f040462, 0x7f040463, 0x7f040464, 0x7f0404c7, 0x7f0404ca, 0x7f0404cb, 0x7f0404cc, 0x7f0404cd, 0x7f0404ce, 0x7f0404cf, 0x7f0404d2, 0x7f0404d3};
    public static final int[] styleableArr97 = {0x1010000, 0x10100da, 0x7f04035c, 0x7f040360, 0x7f0404b5};
    public static final int[] styleableArr98 = {0x10100d4, 0x7f040049, 0x7f04004a};
    /**
     * The last array has three entries, all below 0x7f000000, ascending from 0x10100d0 to
     * 0x10100f3.
     */
    public static final int[] styleableArr99 = {0x10100d0, 0x10100f2, 0x10100f3};

    /**
     * Together with final on the class, this empty private constructor leaves the static members
     * as the class's only usable part.
     */
    private R$styleable() {}
}
