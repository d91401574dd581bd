/*
 * Holds one int constant and many int arrays as static tables in a class that cannot be
 * instantiated. Each array lists its values in strictly ascending order, so no array holds a value
 * twice, and in any array that mixes them the small values (below 16844360) come before the large
 * ones (2130968576 and up). Many values recur across several arrays, and a few arrays have the
 * same contents, yet each initializer builds its own array object. The arrays are final only as
 * references, so their elements are shared, writable state for every reader.
 */
package com.galvivo.adv;

public final class R$styleable {
    /**
     * The only scalar field and the only zero here; it is not an array, so it cannot stand in
     * where one of the int[] tables is expected.
     */
    public static final int styleableNone = 0;
    /**
     * Eight values; its entries 2130969384 and 2130969387 also end styleableRes074, which puts two
     * small values before them.
     */
    public static final int[] styleableRes002 = new int[]{
            2130969089,
            2130969090,
            2130969091,
            2130969092,
            2130969384,
            2130969387,
            2130969407,
            2130969409,
    };
    public static final int[] styleableRes003 = new int[]{
            2130968900,
            2130968963,
            2130968964,
            2130968965,
            2130969421,
            2130969422,
            2130969502,
            2130969507,
            2130969829,
    };
    /**
     * Twenty-nine values, indexed 0 to 28; as in every array here, an element is found by its
     * position, so inserting a value in its sorted place shifts the index of every value after it.
     */
    public static final int[] styleableRes004 = new int[]{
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
            2130969812,
    };
    /**
     * One value, 16842931, which is also the first entry of styleableRes031 and of
     * styleableRes056.
     */
    public static final int[] styleableRes005 = new int[]{
            16842931,
    };
    /**
     * One value, 16843071, which also appears in styleableRes023, styleableRes027 and
     * styleableRes029.
     */
    public static final int[] styleableRes006 = new int[]{
            16843071,
    };
    /**
     * Empty: its length is 0, so any index into it throws ArrayIndexOutOfBoundsException and a
     * loop over it runs zero times.
     */
    public static final int[] styleableRes007 = new int[]{

    };
    /**
     * Six values; all but 2130968824 also appear in styleableRes004.
     */
    public static final int[] styleableRes008 = new int[]{
            2130968640,
            2130968647,
            2130968824,
            2130969051,
            2130969701,
            2130969812,
    };
    public static final int[] styleableRes009 = new int[]{
            2130968989,
            2130969093,
    };
    public static final int[] styleableRes010 = new int[]{
            2130969470,
    };
    /**
     * Eight values; its first, 16842994, is shared with styleableRes069, styleableRes071,
     * styleableRes072, styleableRes085 and styleableRes107.
     */
    public static final int[] styleableRes011 = new int[]{
            16842994,
            2130968721,
            2130968722,
            2130969322,
            2130969323,
            2130969410,
            2130969630,
            2130969644,
    };
    /**
     * Six values, the same list in the same order as styleableRes094; the two are still separate
     * array objects, so == between them is false and a write to one does not show in the other.
     */
    public static final int[] styleableRes012 = new int[]{
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533,
    };
    /**
     * Two values; the second, 16843161, is the only entry of styleableRes095 and the first of
     * styleableRes014.
     */
    public static final int[] styleableRes013 = new int[]{
            16842960,
            16843161,
    };
    public static final int[] styleableRes014 = new int[]{
            16843161,
            16843849,
            16843850,
            16843851,
    };
    /**
     * Four values whose first two are exactly styleableRes089, so indexes 0 and 1 hold the same
     * numbers in both arrays.
     */
    public static final int[] styleableRes015 = new int[]{
            16843033,
            2130969672,
            2130969797,
            2130969798,
    };
    /**
     * Four values; its first, 16843074, is also the third entry of styleableRes096.
     */
    public static final int[] styleableRes016 = new int[]{
            16843074,
            2130969793,
            2130969794,
            2130969795,
    };
    /**
     * Seven values, identical to styleableRes091; its first value, 16842804, also opens
     * styleableRes018.
     */
    public static final int[] styleableRes017 = new int[]{
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667,
    };
    /**
     * Twenty-one values, one small and then twenty large; this array, styleableRes102 and
     * styleableRes042 between them hold each number from 2130968926 to 2130968941 exactly once,
     * this one taking 2130968927, 2130968928, 2130968931, 2130968933, 2130968936 to 2130968938 and
     * 2130968940.
     */
    public static final int[] styleableRes018 = new int[]{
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
            2130969779,
    };
    /**
     * The longest table, with 125 values, two small and then 123 large; its large values start at
     * 2130968579, one past the last value of styleableRes037, and it shares 2130969600 with
     * styleableRes021.
     */
    public static final int[] styleableRes019 = new int[]{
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
            2130969870,
    };
    public static final int[] styleableRes020 = new int[]{
            2130969478,
            2130969479,
            2130969480,
    };
    public static final int[] styleableRes021 = new int[]{
            16843534,
            2130969600,
    };
    public static final int[] styleableRes022 = new int[]{
            2130968624,
    };
    /**
     * Thirteen values: two small, then 2130968728 to 2130968734 without 2130968731, then
     * 2130968867 to 2130968871, which continue the run 2130968861 to 2130968866 held by
     * styleableRes004 and styleableRes104.
     */
    public static final int[] styleableRes023 = new int[]{
            16843071,
            16843072,
            2130968728,
            2130968729,
            2130968730,
            2130968732,
            2130968733,
            2130968734,
            2130968867,
            2130968868,
            2130968869,
            2130968870,
            2130968871,
    };
    /**
     * Six values, all of which appear in styleableRes098 and styleableRes099; those two add
     * 16843627, 16843628, 2130969718 and 2130969719.
     */
    public static final int[] styleableRes024 = new int[]{
            16843247,
            16843248,
            16843249,
            2130968913,
            2130969709,
            2130969710,
    };
    /**
     * Five values; its third, 16844359, is the largest small value in any array, and its first,
     * 16843173, also opens styleableRes051.
     */
    public static final int[] styleableRes025 = new int[]{
            16843173,
            16843551,
            16844359,
            2130968625,
            2130969237,
    };
    public static final int[] styleableRes026 = new int[]{
            16843015,
            2130968719,
            2130968726,
            2130968727,
    };
    /**
     * Sixty values, five small and then fifty large, including the runs 2130969254 to 2130969294
     * and 2130969296 to 2130969303; the numbers in the gaps, 2130969295, 2130969304 and
     * 2130969305, appear in styleableRes031 instead.
     */
    public static final int[] styleableRes027 = new int[]{
            16842948,
            16843039,
            16843040,
            16843071,
            16843072,
            2130968657,
            2130968658,
            2130968784,
            2130968857,
            2130968858,
            2130969254,
            2130969255,
            2130969256,
            2130969257,
            2130969258,
            2130969259,
            2130969260,
            2130969261,
            2130969262,
            2130969263,
            2130969264,
            2130969265,
            2130969266,
            2130969267,
            2130969268,
            2130969269,
            2130969270,
            2130969271,
            2130969272,
            2130969273,
            2130969274,
            2130969275,
            2130969276,
            2130969277,
            2130969278,
            2130969279,
            2130969280,
            2130969281,
            2130969282,
            2130969283,
            2130969284,
            2130969285,
            2130969286,
            2130969287,
            2130969288,
            2130969289,
            2130969290,
            2130969291,
            2130969292,
            2130969293,
            2130969294,
            2130969296,
            2130969297,
            2130969298,
            2130969299,
            2130969300,
            2130969301,
            2130969302,
            2130969303,
            2130969306,
    };
    public static final int[] styleableRes028 = new int[]{
            2130968859,
            2130968966,
    };
    /**
     * Eighty values; it holds every value of styleableRes027 except 2130968857 and 2130969306 and
     * adds twenty-two small ones, so the two share fifty-eight values, mostly at different
     * indexes: 16843071 sits at index 3 in styleableRes027 but at index 11 here.
     */
    public static final int[] styleableRes029 = new int[]{
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130968657,
            2130968658,
            2130968784,
            2130968858,
            2130969254,
            2130969255,
            2130969256,
            2130969257,
            2130969258,
            2130969259,
            2130969260,
            2130969261,
            2130969262,
            2130969263,
            2130969264,
            2130969265,
            2130969266,
            2130969267,
            2130969268,
            2130969269,
            2130969270,
            2130969271,
            2130969272,
            2130969273,
            2130969274,
            2130969275,
            2130969276,
            2130969277,
            2130969278,
            2130969279,
            2130969280,
            2130969281,
            2130969282,
            2130969283,
            2130969284,
            2130969285,
            2130969286,
            2130969287,
            2130969288,
            2130969289,
            2130969290,
            2130969291,
            2130969292,
            2130969293,
            2130969294,
            2130969296,
            2130969297,
            2130969298,
            2130969299,
            2130969300,
            2130969301,
            2130969302,
            2130969303,
    };
    public static final int[] styleableRes030 = new int[]{
            2130969133,
            2130969690,
    };
    public static final int[] styleableRes031 = new int[]{
            16842931,
            2130969249,
            2130969250,
            2130969251,
            2130969295,
            2130969304,
            2130969305,
    };
    public static final int[] styleableRes032 = new int[]{
            2130969045,
            2130969046,
            2130969047,
    };
    public static final int[] styleableRes033 = new int[]{
            2130969309,
            2130969310,
            2130969311,
            2130969312,
            2130969571,
            2130969572,
            2130969573,
            2130969574,
            2130969666,
            2130969667,
            2130969800,
            2130969808,
            2130969809,
    };
    public static final int[] styleableRes034 = new int[]{
            2130969086,
            2130969087,
    };
    public static final int[] styleableRes035 = new int[]{
            2130969243,
            2130969246,
    };
    public static final int[] styleableRes036 = new int[]{
            2130969247,
            2130969248,
    };
    /**
     * Three consecutive values starting at 2130968576, the smallest large value in any array.
     */
    public static final int[] styleableRes037 = new int[]{
            2130968576,
            2130968577,
            2130968578,
    };
    public static final int[] styleableRes038 = new int[]{
            2130969720,
    };
    /**
     * Seven consecutive values, so index i holds 2130969124 + i; index 6, the last, holds
     * 2130969130.
     */
    public static final int[] styleableRes039 = new int[]{
            2130969124,
            2130969125,
            2130969126,
            2130969127,
            2130969128,
            2130969129,
            2130969130,
    };
    /**
     * Four consecutive values; 2130968945 in styleableRes075 sits just before this run, and
     * 2130968950 and 2130968951 in styleableRes019 just after it.
     */
    public static final int[] styleableRes040 = new int[]{
            2130968946,
            2130968947,
            2130968948,
            2130968949,
    };
    /**
     * Twelve values: the six consecutive small ones 16843250 to 16843255, then six large ones.
     */
    public static final int[] styleableRes041 = new int[]{
            16843250,
            16843251,
            16843252,
            16843253,
            16843254,
            16843255,
            2130968906,
            2130968907,
            2130968908,
            2130968912,
            2130969415,
            2130969471,
    };
    public static final int[] styleableRes042 = new int[]{
            2130968630,
            2130968631,
            2130968654,
            2130968829,
            2130968934,
            2130969039,
            2130969668,
            2130969783,
    };
    public static final int[] styleableRes043 = new int[]{
            2130969245,
            2130969614,
            2130969615,
            2130969616,
    };
    public static final int[] styleableRes044 = new int[]{
            2130968893,
            2130969044,
            2130969439,
    };
    /**
     * Two values; the second, 2130969851, is also the last value of styleableRes058.
     */
    public static final int[] styleableRes045 = new int[]{
            2130969473,
            2130969851,
    };
    /**
     * Seven consecutive values; styleableRes047 holds 2130969031 to 2130969033 just after them,
     * and styleableRes018 holds 2130969023 just before.
     */
    public static final int[] styleableRes046 = new int[]{
            2130969024,
            2130969025,
            2130969026,
            2130969027,
            2130969028,
            2130969029,
            2130969030,
    };
    /**
     * Ten values, five small and five large; 2130969032 is shared with styleableRes018 and
     * styleableRes101.
     */
    public static final int[] styleableRes047 = new int[]{
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969021,
            2130969031,
            2130969032,
            2130969033,
            2130969830,
    };
    public static final int[] styleableRes048 = new int[]{
            2130969041,
            2130969098,
    };
    public static final int[] styleableRes049 = new int[]{
            2130969036,
            2130969337,
    };
    /**
     * Twelve values, all small, so this array has no large value at all.
     */
    public static final int[] styleableRes050 = new int[]{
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
            16844051,
    };
    public static final int[] styleableRes051 = new int[]{
            16843173,
            16844052,
    };
    public static final int[] styleableRes052 = new int[]{
            2130969442,
            2130969443,
            2130969444,
    };
    /**
     * One value, 16842948, which also appears in styleableRes027, styleableRes029, styleableRes055
     * and styleableRes081.
     */
    public static final int[] styleableRes053 = new int[]{
            16842948,
    };
    /**
     * Three values: the first two of styleableRes050, in the same order, followed by one large
     * value.
     */
    public static final int[] styleableRes054 = new int[]{
            16843165,
            16843166,
            2130969432,
    };
    /**
     * Nine values, five small and then four large, of which 2130968916 also sits in
     * styleableRes004.
     */
    public static final int[] styleableRes055 = new int[]{
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130968916,
            2130968918,
            2130969388,
            2130969626,
    };
    /**
     * Four small values; it shares 16842996 and 16842997 with styleableRes029.
     */
    public static final int[] styleableRes056 = new int[]{
            16842931,
            16842996,
            16842997,
            16843137,
    };
    public static final int[] styleableRes057 = new int[]{
            16843436,
            16843437,
    };
    /**
     * Five values: the four of styleableRes064 followed by 2130969851, so the first four indexes
     * match styleableRes064 position for position.
     */
    public static final int[] styleableRes058 = new int[]{
            16842930,
            16843256,
            2130968980,
            2130968981,
            2130969851,
    };
    public static final int[] styleableRes059 = new int[]{
            2130969333,
            2130969334,
    };
    public static final int[] styleableRes060 = new int[]{
            2130969052,
    };
    /**
     * Six small values; all but 16843232 also appear in styleableRes062.
     */
    public static final int[] styleableRes061 = new int[]{
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232,
    };
    /**
     * Twenty-three values: thirteen small, then ten large.
     */
    public static final int[] styleableRes062 = new int[]{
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
            2130969819,
    };
    /**
     * Nine values, including the run of six from 16843052 to 16843057; its first value, 16842926,
     * is also the second value of styleableRes019.
     */
    public static final int[] styleableRes063 = new int[]{
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130969493,
            2130969696,
    };
    public static final int[] styleableRes064 = new int[]{
            16842930,
            16843256,
            2130968980,
            2130968981,
    };
    /**
     * Seven consecutive values; the two numbers just before them, 2130969421 and 2130969422, are
     * in styleableRes003.
     */
    public static final int[] styleableRes065 = new int[]{
            2130969423,
            2130969424,
            2130969425,
            2130969426,
            2130969427,
            2130969428,
            2130969429,
    };
    public static final int[] styleableRes066 = new int[]{
            2130969380,
            2130969496,
            2130969508,
            2130969509,
            2130969510,
            2130969511,
            2130969512,
            2130969513,
            2130969514,
            2130969515,
    };
    /**
     * Three values; 16843126 also appears in styleableRes093.
     */
    public static final int[] styleableRes067 = new int[]{
            16843126,
            16843465,
            2130969433,
    };
    public static final int[] styleableRes068 = new int[]{
            2130969684,
    };
    /**
     * Thirty-six values: sixteen small, then twenty large.
     */
    public static final int[] styleableRes069 = new int[]{
            16842754,
            16842765,
            16842766,
            16842994,
            16843233,
            16843238,
            16843240,
            16843241,
            16843242,
            16843243,
            16843244,
            16843245,
            16843246,
            16843491,
            16844124,
            16844129,
            2130968621,
            2130968623,
            2130968902,
            2130968904,
            2130968968,
            2130968970,
            2130969035,
            2130969071,
            2130969076,
            2130969099,
            2130969132,
            2130969242,
            2130969430,
            2130969454,
            2130969599,
            2130969624,
            2130969646,
            2130969708,
            2130969799,
            2130969860,
    };
    public static final int[] styleableRes070 = new int[]{
            2130969472,
    };
    /**
     * The same four values, in the same order, as styleableRes072.
     */
    public static final int[] styleableRes071 = new int[]{
            16842994,
            16843049,
            16843050,
            2130968622,
    };
    public static final int[] styleableRes072 = new int[]{
            16842994,
            16843049,
            16843050,
            2130968622,
    };
    public static final int[] styleableRes073 = new int[]{
            16843239,
            2130969094,
            2130969431,
    };
    public static final int[] styleableRes074 = new int[]{
            16843039,
            16843040,
            2130969384,
            2130969387,
    };
    /**
     * Sixteen values, with a run of nine, 2130969481 to 2130969489, in the middle.
     */
    public static final int[] styleableRes075 = new int[]{
            2130968785,
            2130968909,
            2130968945,
            2130968952,
            2130969481,
            2130969482,
            2130969483,
            2130969484,
            2130969485,
            2130969486,
            2130969487,
            2130969488,
            2130969489,
            2130969597,
            2130969714,
            2130969715,
    };
    public static final int[] styleableRes076 = new int[]{
            2130969497,
            2130969498,
            2130969501,
            2130969503,
            2130969504,
            2130969505,
            2130969506,
    };
    /**
     * Seven values, of which 2130969674 to 2130969678 run consecutively.
     */
    public static final int[] styleableRes077 = new int[]{
            2130968816,
            2130969674,
            2130969675,
            2130969676,
            2130969677,
            2130969678,
            2130969693,
    };
    public static final int[] styleableRes078 = new int[]{
            2130968659,
            2130969648,
    };
    public static final int[] styleableRes079 = new int[]{
            2130969558,
    };
    public static final int[] styleableRes080 = new int[]{
            2130969434,
            2130969441,
    };
    /**
     * Twelve values: three small, then nine large, including the run 2130969009 to 2130969013.
     */
    public static final int[] styleableRes081 = new int[]{
            16842948,
            16842987,
            16842993,
            2130969009,
            2130969010,
            2130969011,
            2130969012,
            2130969013,
            2130969244,
            2130969569,
            2130969665,
            2130969673,
    };
    /**
     * Seven values: the run 2130969576 to 2130969581 and then 2130969857, so index 5 holds
     * 2130969581 and index 6 jumps to 2130969857.
     */
    public static final int[] styleableRes082 = new int[]{
            2130969576,
            2130969577,
            2130969578,
            2130969579,
            2130969580,
            2130969581,
            2130969857,
    };
    public static final int[] styleableRes083 = new int[]{
            2130968855,
            2130968967,
            2130969016,
    };
    /**
     * Seventeen values; its first, 16842970, is also the second value of styleableRes105, and
     * 16843296 is also the first value of styleableRes087.
     */
    public static final int[] styleableRes084 = new int[]{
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
            2130969858,
    };
    public static final int[] styleableRes085 = new int[]{
            16842994,
            16843062,
            2130968616,
            2130969406,
            2130969596,
            2130969628,
            2130969848,
    };
    public static final int[] styleableRes086 = new int[]{
            2130969721,
            2130969723,
            2130969737,
            2130969748,
            2130969750,
    };
    /**
     * Twelve values: one small, then the eleven consecutive values 2130969603 to 2130969613, so
     * each index i from 1 to 11 holds 2130969602 + i.
     */
    public static final int[] styleableRes087 = new int[]{
            16843296,
            2130969603,
            2130969604,
            2130969605,
            2130969606,
            2130969607,
            2130969608,
            2130969609,
            2130969610,
            2130969611,
            2130969612,
            2130969613,
    };
    /**
     * One value, 16842964, which is also the first value of styleableRes106.
     */
    public static final int[] styleableRes088 = new int[]{
            16842964,
    };
    public static final int[] styleableRes089 = new int[]{
            16843033,
            2130969672,
    };
    public static final int[] styleableRes090 = new int[]{
            16843067,
            16843068,
    };
    public static final int[] styleableRes091 = new int[]{
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667,
    };
    /**
     * Ten values, each of which also appears in styleableRes101, which adds six more.
     */
    public static final int[] styleableRes092 = new int[]{
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16843105,
            16843106,
            16843107,
            16843108,
            2130969751,
    };
    public static final int[] styleableRes093 = new int[]{
            16842930,
            16843126,
            16843131,
            16843362,
            2130969468,
    };
    public static final int[] styleableRes094 = new int[]{
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533,
    };
    public static final int[] styleableRes095 = new int[]{
            16843161,
    };
    /**
     * Fourteen values: three small, then eleven large, including the runs 2130969712 to 2130969713
     * and 2130969787 to 2130969789.
     */
    public static final int[] styleableRes096 = new int[]{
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
            2130969827,
    };
    /**
     * Six values; the last four, 2130969564 to 2130969567, are consecutive.
     */
    public static final int[] styleableRes097 = new int[]{
            2130968787,
            2130968914,
            2130969564,
            2130969565,
            2130969566,
            2130969567,
    };
    /**
     * Ten values, the same in content and order as styleableRes099.
     */
    public static final int[] styleableRes098 = new int[]{
            16843247,
            16843248,
            16843249,
            16843627,
            16843628,
            2130968913,
            2130969709,
            2130969710,
            2130969718,
            2130969719,
    };
    /**
     * A separate array from styleableRes098 despite equal contents, so Arrays.equals on the two
     * returns true while == returns false.
     */
    public static final int[] styleableRes099 = new int[]{
            16843247,
            16843248,
            16843249,
            16843627,
            16843628,
            2130968913,
            2130969709,
            2130969710,
            2130969718,
            2130969719,
    };
    public static final int[] styleableRes100 = new int[]{
            2130969042,
    };
    /**
     * Sixteen values: twelve small, then four large, all of which styleableRes018 also holds.
     */
    public static final int[] styleableRes101 = new int[]{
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
            2130969779,
    };
    public static final int[] styleableRes102 = new int[]{
            2130968926,
            2130968929,
            2130968930,
            2130968932,
            2130968935,
            2130968939,
            2130968941,
    };
    public static final int[] styleableRes103 = new int[]{
            2130969419,
    };
    /**
     * Thirty values; it shares ten of them with styleableRes004: 2130968861 to 2130968866,
     * 2130969335, 2130969468, 2130969698 and 2130969799.
     */
    public static final int[] styleableRes104 = new int[]{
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
            2130969811,
    };
    /**
     * Five values; its first, 16842752, is the smallest value in any array.
     */
    public static final int[] styleableRes105 = new int[]{
            16842752,
            16842970,
            2130969436,
            2130969440,
            2130969781,
    };
    /**
     * Three values; 2130968649 and 2130968650 follow directly after 2130968648, the third value of
     * styleableRes004.
     */
    public static final int[] styleableRes106 = new int[]{
            16842964,
            2130968649,
            2130968650,
    };
    /**
     * Three small values; 16842960 also appears in styleableRes013, styleableRes029,
     * styleableRes061 and styleableRes062.
     */
    public static final int[] styleableRes107 = new int[]{
            16842960,
            16842994,
            16842995,
    };
    /**
     * Private and empty, so no instance can be made outside the class; every member is static and
     * read through the class name.
     */
    private R$styleable() {
    }
}
