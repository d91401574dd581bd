/*
 * Holds forty-seven int arrays of attribute values as static constants in a class that cannot be
 * instantiated. Each array lists its values in strictly ascending order, with no repeats inside an
 * array. Many values recur across arrays, so the arrays are independent sets rather than slices of
 * one table. Nothing in the class reads or changes them. Because positions are fixed, inserting or
 * removing an entry shifts the index of every later value in that array, and code reading by
 * position would then get a different value.
 */
package com.cydelio.ads;

public final class R$styleable {
    /**
     * The private constructor means the arrays are only reachable statically.
     */
    private R$styleable() {
    }

    /**
     * Twenty-nine values; it shares 2130968640, 2130968647, 2130969051, 2130969701 and 2130969812
     * with styleableAttrs05, and ten values, including the 2130968861 to 2130968866 run, with
     * styleableAttrs44.
     */
    public static final int[] styleableAttrs01 = {
            2130968640,
            2130968647,
            2130968648,
            2130968861,
            2130968862,
            2130968863,
            2130968864,
            2130968865,
            2130968866,
            2130968894,
            2130968915,
            2130968916,
            2130968954,
            2130969051,
            2130969058,
            2130969067,
            2130969068,
            2130969071,
            2130969088,
            2130969108,
            2130969335,
            2130969413,
            2130969468,
            2130969499,
            2130969500,
            2130969698,
            2130969701,
            2130969799,
            2130969812
    };

    /**
     * Like styleableAttrs03, 17, 36 and 41, this array holds a single entry, so index zero is its
     * only valid position.
     */
    public static final int[] styleableAttrs02 = {
            16842931
    };
    public static final int[] styleableAttrs03 = {
            16843071
    };
    /**
     * Empty array: its length is zero, so any index read from it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] styleableAttrs04 = {
    };
    /**
     * Six values, five of which also appear in styleableAttrs01; 2130968824 appears in no other
     * array.
     */
    public static final int[] styleableAttrs05 = {
            2130968640,
            2130968647,
            2130968824,
            2130969051,
            2130969701,
            2130969812
    };
    public static final int[] styleableAttrs06 = {
            2130968989,
            2130969093
    };
    /**
     * Starts with 16842994, which styleableAttrs47 also holds, at index one.
     */
    public static final int[] styleableAttrs07 = {
            16842994,
            2130968721,
            2130968722,
            2130969322,
            2130969323,
            2130969410,
            2130969630,
            2130969644
    };
    /**
     * Same six values in the same order as styleableAttrs40; they are separate array objects, so
     * writing into one does not change the other.
     */
    public static final int[] styleableAttrs08 = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    /**
     * 16843161 recurs as the last entry here, the first entry of styleableAttrs10 and the only
     * entry of styleableAttrs41.
     */
    public static final int[] styleableAttrs09 = {
            16842960,
            16843161
    };
    /**
     * Begins with 16843161, the final entry of styleableAttrs09.
     */
    public static final int[] styleableAttrs10 = {
            16843161,
            16843849,
            16843850,
            16843851
    };
    public static final int[] styleableAttrs11 = {
            16843033,
            2130969672,
            2130969797,
            2130969798
    };
    public static final int[] styleableAttrs12 = {
            16843074,
            2130969793,
            2130969794,
            2130969795
    };
    /**
     * Shares only its first value, 16842804, with styleableAttrs14, where it is also at index
     * zero.
     */
    public static final int[] styleableAttrs13 = {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
    };
    /**
     * 2130969023, 2130969032, 2130969751 and 2130969779 from this array also form the last four
     * entries of styleableAttrs43, in the same order.
     */
    public static final int[] styleableAttrs14 = {
            16842804,
            2130968634,
            2130968635,
            2130968636,
            2130968637,
            2130968638,
            2130968927,
            2130968928,
            2130968931,
            2130968933,
            2130968936,
            2130968937,
            2130968938,
            2130968940,
            2130969015,
            2130969023,
            2130969032,
            2130969241,
            2130969316,
            2130969751,
            2130969779
    };
    /**
     * Largest array, with 125 values; of styleableAttrs01's values it shares only 2130969067.
     */
    public static final int[] styleableAttrs15 = {
            16842839,
            16842926,
            2130968579,
            2130968580,
            2130968581,
            2130968582,
            2130968583,
            2130968584,
            2130968585,
            2130968586,
            2130968587,
            2130968588,
            2130968589,
            2130968590,
            2130968591,
            2130968593,
            2130968594,
            2130968595,
            2130968596,
            2130968597,
            2130968598,
            2130968599,
            2130968600,
            2130968601,
            2130968602,
            2130968603,
            2130968604,
            2130968605,
            2130968606,
            2130968607,
            2130968608,
            2130968609,
            2130968613,
            2130968617,
            2130968618,
            2130968619,
            2130968620,
            2130968633,
            2130968697,
            2130968714,
            2130968715,
            2130968716,
            2130968717,
            2130968718,
            2130968724,
            2130968725,
            2130968786,
            2130968794,
            2130968830,
            2130968831,
            2130968832,
            2130968833,
            2130968834,
            2130968835,
            2130968836,
            2130968843,
            2130968844,
            2130968851,
            2130968873,
            2130968905,
            2130968910,
            2130968911,
            2130968917,
            2130968919,
            2130968943,
            2130968944,
            2130968950,
            2130968951,
            2130968953,
            2130969067,
            2130969083,
            2130969318,
            2130969319,
            2130969320,
            2130969321,
            2130969324,
            2130969325,
            2130969326,
            2130969327,
            2130969328,
            2130969329,
            2130969330,
            2130969331,
            2130969332,
            2130969445,
            2130969446,
            2130969447,
            2130969467,
            2130969469,
            2130969553,
            2130969555,
            2130969556,
            2130969557,
            2130969595,
            2130969598,
            2130969600,
            2130969601,
            2130969669,
            2130969670,
            2130969716,
            2130969762,
            2130969764,
            2130969765,
            2130969766,
            2130969768,
            2130969769,
            2130969770,
            2130969771,
            2130969774,
            2130969775,
            2130969814,
            2130969815,
            2130969816,
            2130969817,
            2130969856,
            2130969861,
            2130969862,
            2130969863,
            2130969864,
            2130969865,
            2130969866,
            2130969867,
            2130969868,
            2130969869,
            2130969870
    };
    /**
     * Shares 2130968649 with styleableAttrs46, at index one in both arrays.
     */
    public static final int[] styleableAttrs16 = {
            16843840,
            2130968649,
            2130968662,
            2130968663,
            2130968664,
            2130968665,
            2130968666,
            2130968668,
            2130968669,
            2130968670,
            2130969040,
            2130969618,
            2130969621
    };
    public static final int[] styleableAttrs17 = {
            2130968624
    };
    /**
     * 16843173 is also the first entry of styleableAttrs28.
     */
    public static final int[] styleableAttrs18 = {
            16843173,
            16843551,
            16844359,
            2130968625,
            2130969237
    };
    public static final int[] styleableAttrs19 = {
            16843015,
            2130968719,
            2130968726,
            2130968727
    };
    public static final int[] styleableAttrs20 = {
            2130969133,
            2130969690
    };
    /**
     * 16842931 opens this array, is the sole entry of styleableAttrs02 and is also the first entry
     * of styleableAttrs30.
     */
    public static final int[] styleableAttrs21 = {
            16842931,
            2130969249,
            2130969250,
            2130969251,
            2130969295,
            2130969304,
            2130969305
    };
    public static final int[] styleableAttrs22 = {
            2130968630,
            2130968631,
            2130968654,
            2130968829,
            2130968934,
            2130969039,
            2130969668,
            2130969783
    };
    /**
     * The seven values run from 2130969024 to 2130969030 with no gaps, so index i holds 2130969024
     * plus i; index three, for example, holds 2130969027.
     */
    public static final int[] styleableAttrs23 = {
            2130969024,
            2130969025,
            2130969026,
            2130969027,
            2130969028,
            2130969029,
            2130969030
    };
    /**
     * Five values below 16845000 followed by five above 2130969000; 2130969032 here also appears
     * in styleableAttrs14 and styleableAttrs43.
     */
    public static final int[] styleableAttrs24 = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969021,
            2130969031,
            2130969032,
            2130969033,
            2130969830
    };
    /**
     * styleableAttrs26 is this array without its middle value 16842960, so 16842961 sits at index
     * two here but at index one there.
     */
    public static final int[] styleableAttrs25 = {
            16842755,
            16842960,
            16842961
    };
    public static final int[] styleableAttrs26 = {
            16842755,
            16842961
    };
    public static final int[] styleableAttrs27 = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };
    public static final int[] styleableAttrs28 = {
            16843173,
            16844052
    };
    /**
     * Shares 16842927 with styleableAttrs44 and 2130968916 with styleableAttrs01.
     */
    public static final int[] styleableAttrs29 = {
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130968916,
            2130968918,
            2130969388,
            2130969626
    };
    /**
     * Four values starting with 16842931, the same first value as styleableAttrs21.
     */
    public static final int[] styleableAttrs30 = {
            16842931,
            16842996,
            16842997,
            16843137
    };
    public static final int[] styleableAttrs31 = {
            16843436,
            16843437
    };
    public static final int[] styleableAttrs32 = {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
    };
    /**
     * Twenty-three values; it shares 16842766, 16842960, 16843156, 16843230 and 16843231 with
     * styleableAttrs32, but holds 16843233 where that array ends with 16843232.
     */
    public static final int[] styleableAttrs33 = {
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130968592,
            2130968610,
            2130968612,
            2130968626,
            2130968860,
            2130969078,
            2130969079,
            2130969420,
            2130969625,
            2130969819
    };
    /**
     * Begins with 16842926, the second entry of styleableAttrs15, followed by the run 16843052 to
     * 16843057.
     */
    public static final int[] styleableAttrs34 = {
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130969493,
            2130969696
    };
    /**
     * 16843126 appears here at index zero and as the second entry of styleableAttrs39.
     */
    public static final int[] styleableAttrs35 = {
            16843126,
            16843465,
            2130969433
    };
    public static final int[] styleableAttrs36 = {
            2130969684
    };
    public static final int[] styleableAttrs37 = {
            2130969434,
            2130969441
    };
    /**
     * Seventeen values; 16842970 leads this array and follows 16842752 in styleableAttrs45.
     */
    public static final int[] styleableAttrs38 = {
            16842970,
            16843039,
            16843296,
            16843364,
            2130968817,
            2130968854,
            2130968901,
            2130969043,
            2130969080,
            2130969242,
            2130969550,
            2130969551,
            2130969592,
            2130969593,
            2130969697,
            2130969707,
            2130969858
    };
    public static final int[] styleableAttrs39 = {
            16842930,
            16843126,
            16843131,
            16843362,
            2130969468
    };
    /**
     * Identical in content and order to styleableAttrs08, so any index valid in one selects the
     * same value in the other.
     */
    public static final int[] styleableAttrs40 = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    public static final int[] styleableAttrs41 = {
            16843161
    };
    /**
     * 16843074 sits at index two here and at index zero in styleableAttrs12.
     */
    public static final int[] styleableAttrs42 = {
            16843044,
            16843045,
            16843074,
            2130969629,
            2130969671,
            2130969712,
            2130969713,
            2130969717,
            2130969787,
            2130969788,
            2130969789,
            2130969821,
            2130969826,
            2130969827
    };
    /**
     * Sixteen values: twelve below 16845000, then the four it shares with styleableAttrs14.
     */
    public static final int[] styleableAttrs43 = {
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130969023,
            2130969032,
            2130969751,
            2130969779
    };
    /**
     * Thirty values, the largest after styleableAttrs15; ten of them, including the 2130968861 to
     * 2130968866 run, also appear in styleableAttrs01.
     */
    public static final int[] styleableAttrs44 = {
            16842927,
            16843072,
            2130968720,
            2130968825,
            2130968826,
            2130968861,
            2130968862,
            2130968863,
            2130968864,
            2130968865,
            2130968866,
            2130969335,
            2130969336,
            2130969382,
            2130969405,
            2130969411,
            2130969412,
            2130969468,
            2130969698,
            2130969699,
            2130969700,
            2130969799,
            2130969802,
            2130969803,
            2130969804,
            2130969805,
            2130969806,
            2130969807,
            2130969810,
            2130969811
    };
    public static final int[] styleableAttrs45 = {
            16842752,
            16842970,
            2130969436,
            2130969440,
            2130969781
    };
    /**
     * Shares 2130968649 with styleableAttrs16, holding it at the same index one.
     */
    public static final int[] styleableAttrs46 = {
            16842964,
            2130968649,
            2130968650
    };
    /**
     * Last array; 16842960 also appears in styleableAttrs09, 25, 32 and 33.
     */
    public static final int[] styleableAttrs47 = {
            16842960,
            16842994,
            16842995
    };
}
