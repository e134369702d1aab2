package z8;

// Styleable attribute arrays.
public final class e {
    /**
     * Attribute resource ids; an attribute's position here is its index in the obtained
     * TypedArray.
     */
    public static final int[] V = {2130968624, 2130968625, 2130968976, 2130968977, 2130968978, 2130969067, 2130969068,
            2130969243, 2130969414, 2130969608, 2130969609, 2130969610};
    public static final int[] I = {2130969258, 2130969310, 2130969311, 2130969312, 2130969329, 2130969330, 2130969331,
            2130969332, 2130969334, 2130969338};
}
