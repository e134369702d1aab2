/*
 * Constant tables of integer attribute resource ids, one array per kind of view or component, with
 * no code beyond the initializers. Each array lists its values in strictly ascending order with no
 * repeats. Where eight-digit and ten-digit values are mixed, the eight-digit ones come first. An
 * entry's position is its index, so inserting or removing a value shifts every later index in that
 * array.
 */
package ui.styleables;

public final
class StyleableIds {

    /**
     * Eight entries: three eight-digit values, then five ten-digit ones.
     */
    public static final int[] actionBarAttrs = new int[]{
            16842964,
            16843919,
            16844096,
            2130969014,
            2130969036,
            2130969343,
            2130969344,
            2130969656
    };

    /**
     * Two consecutive values.
     */
    public static final int[] fabAttrs = new int[]{
            2130969335,
            2130969336
    };

    /**
     * Seven entries, all ten-digit, none shared with fabAttrs.
     */
    public static final int[] animatedAttrs = new int[]{
            2130968649,
            2130968661,
            2130968663,
            2130969127,
            2130969411,
            2130969464,
            2130969820
    };

    /**
     * Eleven entries; the last three are exactly lineAttrs, in the same order.
     */
    public static final int[] appBarAttrs = new int[]{
            2130968658,
            2130969014,
            2130969048,
            2130969049,
            2130969050,
            2130969051,
            2130969052,
            2130969117,
            2130969484,
            2130969486,
            2130969488
    };

    /**
     * Thirteen entries, ending with 2130969601 and 2130969604. That pair makes up ratingAttrs and
     * recurs in many other arrays here.
     */
    public static final int[] cardViewAttrs = new int[]{
            16843840,
            2130968658,
            2130968672,
            2130968673,
            2130968674,
            2130968675,
            2130968676,
            2130968679,
            2130968680,
            2130968683,
            2130969103,
            2130969601,
            2130969604
    };

    /**
     * Thirteen entries: two adjacent eight-digit values, then eleven ten-digit ones.
     */
    public static final int[] chipAttrs = new int[]{
            16843071,
            16843072,
            2130968723,
            2130968724,
            2130968725,
            2130968727,
            2130968728,
            2130968729,
            2130968918,
            2130968919,
            2130968920,
            2130968921,
            2130968922
    };

    /**
     * Forty-one entries, the longest array after widgetAttrs; six eight-digit values come first.
     */
    public static final int[] collapsingToolbarAttrs = new int[]{
            16842804,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130968781,
            2130968782,
            2130968783,
            2130968784,
            2130968786,
            2130968787,
            2130968788,
            2130968790,
            2130968791,
            2130968792,
            2130968793,
            2130968794,
            2130968795,
            2130968796,
            2130968801,
            2130968802,
            2130968803,
            2130968805,
            2130968814,
            2130968815,
            2130968816,
            2130968817,
            2130968818,
            2130968819,
            2130968820,
            2130969026,
            2130969115,
            2130969194,
            2130969200,
            2130969571,
            2130969601,
            2130969604,
            2130969612,
            2130969735,
            2130969740
    };

    /**
     * Seven entries in two runs: 2130968780 and 2130968797 to 2130968799, then 2130969600 and
     * 2130969629 to 2130969630.
     */
    public static final int[] compoundButtonAttrs = new int[]{
            2130968780,
            2130968797,
            2130968798,
            2130968799,
            2130969600,
            2130969629,
            2130969630
    };

    /**
     * Seventeen entries, all ten-digit.
     */
    public static final int[] drawerAttrs = new int[]{
            2130968824,
            2130968825,
            2130968923,
            2130969037,
            2130969038,
            2130969039,
            2130969040,
            2130969041,
            2130969042,
            2130969043,
            2130969415,
            2130969582,
            2130969584,
            2130969657,
            2130969760,
            2130969761,
            2130969771
    };

    public static final int[] flowAttrs = new int[]{
            2130969263,
            2130969264
    };

    /**
     * Five entries; 2130969014, 2130969115 and 2130969612 also appear in imageViewAttrs.
     */
    public static final int[] gradientAttrs = new int[]{
            2130969014,
            2130969044,
            2130969115,
            2130969612,
            2130969626
    };

    /**
     * Its first value is also the single entry of insetAttrs.
     */
    public static final int[] actionModeAttrs = new int[]{
            2130968670,
            2130968671
    };

    /**
     * Seventeen entries, with one eight-digit value first.
     */
    public static final int[] imageViewAttrs = new int[]{
            16842766,
            2130968658,
            2130968659,
            2130968685,
            2130969014,
            2130969026,
            2130969053,
            2130969054,
            2130969115,
            2130969128,
            2130969413,
            2130969535,
            2130969571,
            2130969601,
            2130969604,
            2130969612,
            2130969813
    };

    public static final int[] insetAttrs = new int[]{2130968670};

    public static final int[] itemAttrs = new int[]{
            2130969236,
            2130969350
    };

    public static final int[] layerAttrs = new int[]{
            16843017,
            16843264,
            2130969100
    };

    public static final int[] lineAttrs = new int[]{
            2130969484,
            2130969486,
            2130969488
    };

    /**
     * A single eight-digit entry.
     */
    public static final int[] listAttrs = new int[]{16843296};

    /**
     * Twenty-one entries; its values from 16843191 to 16843194 are also the first four of
     * paddingAttrs.
     */
    public static final int[] menuAttrs = new int[]{
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130968658,
            2130968659,
            2130968933,
            2130969014,
            2130969192,
            2130969195,
            2130969197,
            2130969199,
            2130969201,
            2130969202,
            2130969571,
            2130969601,
            2130969604,
            2130969658,
            2130969659
    };

    public static final int[] navigationAttrs = new int[]{
            16843277,
            2130968958,
            2130968959,
            2130968960,
            2130968961,
            2130969550,
            2130969855,
            2130969856,
            2130969857
    };

    public static final int[] paddingAttrs = new int[]{
            16843191,
            16843192,
            16843193,
            16843194,
            2130969220,
            2130969229,
            2130969230,
            2130969237,
            2130969238,
            2130969242
    };

    /**
     * Ten entries; 16843237 also appears in menuAttrs and collapsingToolbarAttrs.
     */
    public static final int[] popupAttrs = new int[]{
            16843237,
            2130968726,
            2130968781,
            2130968783,
            2130969571,
            2130969601,
            2130969604,
            2130969652,
            2130969658,
            2130969659
    };

    /**
     * Same contents as rangeAttrs, but each array is allocated separately, so == between them is
     * false and a change to one does not reach the other.
     */
    public static final int[] progressAttrs = new int[]{
            2130968720,
            2130969814
    };

    public static final int[] rangeAttrs = new int[]{
            2130968720,
            2130969814
    };

    public static final int[] ratingAttrs = new int[]{
            2130969601,
            2130969604
    };

    /**
     * Equal to seekAttrs without its first value.
     */
    public static final int[] searchAttrs = new int[]{
            16844159,
            2130969347
    };

    public static final int[] seekAttrs = new int[]{
            16842804,
            16844159,
            2130969347
    };

    public static final int[] slidingAttrs = new int[]{2130968678};

    /**
     * Ten entries; the run from 2130968928 to 2130968938 skips 2130968933, which appears in
     * menuAttrs.
     */
    public static final int[] spinnerAttrs = new int[]{
            2130968928,
            2130968929,
            2130968930,
            2130968931,
            2130968932,
            2130968934,
            2130968935,
            2130968936,
            2130968937,
            2130968938
    };

    /**
     * Eight entries: one eight-digit value, then seven ten-digit ones.
     */
    public static final int[] switchAttrs = new int[]{
            16843039,
            2130968613,
            2130968631,
            2130968654,
            2130968658,
            2130968659,
            2130969014,
            2130969409
    };

    public static final int[] textAttrs = new int[]{
            16842754,
            16842994,
            16843087
    };

    /**
     * Twenty-five entries, consecutive from 2130969676 to 2130969701 except that 2130969698 is
     * absent.
     */
    public static final int[] themeAttrs = new int[]{
            2130969676,
            2130969677,
            2130969678,
            2130969679,
            2130969680,
            2130969681,
            2130969682,
            2130969683,
            2130969684,
            2130969685,
            2130969686,
            2130969687,
            2130969688,
            2130969689,
            2130969690,
            2130969691,
            2130969692,
            2130969693,
            2130969694,
            2130969695,
            2130969696,
            2130969697,
            2130969699,
            2130969700,
            2130969701
    };

    /**
     * Sixteen entries: twelve eight-digit values, then four ten-digit ones.
     */
    public static final int[] toolbarAttrs = new int[]{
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
            2130969090,
            2130969098,
            2130969707,
            2130969739
    };

    public static final int[] viewAttrs = new int[]{2130969736};

    /**
     * Sixty-two entries, the largest array here: three eight-digit values, then runs of
     * consecutive ten-digit values.
     */
    public static final int[] widgetAttrs = new int[]{
            16842766,
            16842906,
            16843088,
            2130968692,
            2130968693,
            2130968694,
            2130968695,
            2130968696,
            2130968697,
            2130968698,
            2130968699,
            2130968700,
            2130968701,
            2130968702,
            2130968940,
            2130968941,
            2130968942,
            2130968943,
            2130968944,
            2130968945,
            2130969018,
            2130969019,
            2130969020,
            2130969021,
            2130969022,
            2130969023,
            2130969027,
            2130969028,
            2130969029,
            2130969030,
            2130969031,
            2130969032,
            2130969033,
            2130969111,
            2130969112,
            2130969113,
            2130969114,
            2130969120,
            2130969121,
            2130969123,
            2130969124,
            2130969501,
            2130969502,
            2130969503,
            2130969504,
            2130969505,
            2130969520,
            2130969521,
            2130969522,
            2130969531,
            2130969532,
            2130969533,
            2130969601,
            2130969604,
            2130969644,
            2130969645,
            2130969646,
            2130969647,
            2130969648,
            2130969666,
            2130969667,
            2130969668
    };

    /**
     * Three entries; 16842804 also opens seekAttrs and collapsingToolbarAttrs.
     */
    public static final int[] windowAttrs = new int[]{
            16842804,
            2130969024,
            2130969025
    };
}
