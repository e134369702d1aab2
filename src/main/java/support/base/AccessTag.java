package support.base;

/**
 * The tag type of the helper constructors that only this package calls (ToStringHelper,
 * ValueHolder); callers pass null.
 */
public final class AccessTag {
    private AccessTag() {
    }
}
