package standalone;

/**
 * Marks a fragment that stays on the back stack when the main activity pops the lane fragments it
 * opened (LaneItem names its back stack entry "IS_INDEPENDENT_FRAGMENT=1").
 */
public interface IndependentFragment {
}
