// The support library's ViewPropertyAnimatorCompat under the name the uicomponents behaviors use;
// they only read the per-view map ViewAnimators holds, so it has no members.
package views;

public final class PropertyAnimator {
}
