package app.errors.text;

/**
 * Styleable attribute id arrays, each named after the first attribute id it holds.
 */
public final class StyleableAttrs {
    /**
     * Each array is named after its first id in hex, so 2130968615 is 0x7f040027. A renamed or
     * reordered array breaks that match.
     */
    public static final int[] attrs7f040027;
    public static final int[] attrs7f040065;
    public static final int[] attrs7f040002;
    public static final int[] attrs7f040278;
    public static final int[] attrs7f040003;
    public static final int[] attrs7f0400fa;
    public static final int[] attrs7f040089;
    public static final int[] attrs7f0403c1;
    public static final int[] attrs7f040069;
    public static final int[] attrs7f0403e1;
    public static final int[] attrs7f040081;
    public static final int[] attrs010100af;
    public static final int[] attrs7f0403d2;
    public static final int[] attrs7f040281;
    public static final int[] attrs7f04003e;
    public static final int[] attrs7f0402fe;
    /** PickerButton's styleable (rightIcon), as the app's resources declare it. */
    public static final int[] PickerButton = com.ralrevex.orionandroid.R.styleable.PickerButton;
    /** PrimaryButton's styleable (index 1 = leftIcon, the icon PrimaryButton reads). */
    public static final int[] PrimaryButton = com.ralrevex.orionandroid.R.styleable.PrimaryButton;
    /** HznMaterialButton's styleable (0 = icon, 1 = text, 2 = size type), as the app's resources declare it. */
    public static final int[] HznMaterialButton = com.ralrevex.orionandroid.R.styleable.HznMaterialButton;
    /** SizeLimitRecyclerView's styleable (0 = fadeEnabled). */
    public static final int[] SizeLimitRecyclerView = com.ralrevex.orionandroid.R.styleable.SizeLimitRecyclerView;
    /** BaseToolbar's styleable (0 = back, 1 = menu button description). */
    public static final int[] BaseToolbar = com.ralrevex.orionandroid.R.styleable.BaseToolbar;
    /** The uicomponents HznBasicProgressBar's colours (0 = selected, 1 = track, 2 = unselected). */
    public static final int[] LinearProgressBar = com.ralrevex.orionandroid.R.styleable.HznBasicProgressBar;
    /** ActionButtonsView's styleable (0 = display mode, 1 = button style, 2 = max visible count, 3 = more button type, 4 = keep all actions). */
    public static final int[] ActionButtonsView = com.ralrevex.orionandroid.R.styleable.ActionButtonsView;
    /** ReadMoreTextView's styleable (0 = the read-more label). */
    public static final int[] ReadMoreTextView = com.ralrevex.orionandroid.R.styleable.ReadMoreTextView;
    /** BlockingClickProgressBar's styleable (0 = loader drawable). */
    public static final int[] attrsGroupB = com.ralrevex.orionandroid.R.styleable.BlockingClickProgressBar;
    /** GradientView's styleable (0 = centre colour, 1 = gravity, 2 = radius, 3 = gradient type). */
    public static final int[] attrsGroupS = com.ralrevex.orionandroid.R.styleable.GradientView;
    /** ToggleView's styleable (0 = left text, 1 = right text, 2 = prefix, 3 = separator, 4 = suffix). */
    public static final int[] attrsGroupG = com.ralrevex.orionandroid.R.styleable.ToggleView;
    /** ParallaxBounceBehavior's styleable (0 = scale height, 1 = scroll height). */
    public static final int[] ParallaxBounceBehavior = com.ralrevex.orionandroid.R.styleable.ParallaxBounceBehavior;
    /** The app bar behaviours' styleable (0 = scroll offset, 1 = status bar flag). */
    public static final int[] AbstractAppBarBehavior = com.ralrevex.orionandroid.R.styleable.AppBarBehavior;

    static {
        // Within each array the ids run in ascending order. An id's position in its array is its
        // index, so inserting or moving one shifts every later index.
        attrs7f040027 = new int[]{2130968615,
                2130969416,
                2130969417,
                2130969448,
                2130969606};
        attrs7f040065 = new int[]{2130968677,
                2130968684};
        attrs7f040002 = new int[]{2130968578,
                2130968580};
        attrs7f040278 = new int[]{2130969208};
        attrs7f040003 = new int[]{2130968579,
                2130969017,
                2130969122,
                2130969215,
                2130969216,
                2130969341,
                2130969387,
                2130969629};
        attrs7f0400fa = new int[]{2130968826,
                2130969105,
                2130969549,
                2130969811};
        attrs7f040089 = new int[]{2130968713,
                2130968719,
                2130968722};
        attrs7f0403c1 = new int[]{2130969537,
                2130969538,
                2130969541};
        attrs7f040069 = new int[]{2130968681,
                2130968682};
        attrs7f0403e1 = new int[]{2130969569};
        attrs7f040081 = new int[]{2130968705, 2130969340, 2130969536,
                2130969734};
        // This is the only array that begins with a 0x01 id, 16842927 (0x010100af). It sorts
        // before the 0x7f ids.
        attrs010100af = new int[]{16842927,
                2130969543,
                2130969544,
                2130969545};
        attrs7f0403d2 = new int[]{2130969554};
        attrs7f040281 = new int[]{2130969217};
        attrs7f04003e = new int[]{2130968638, 2130969706};
        attrs7f0402fe = new int[]{2130969342,
                2130969570,
                2130969595,
                2130969596,
                2130969597};
    }
}
