package app.ui.teltarel;

/**
 * Told when the profile colour selector has finished animating a pick (see
 * SelectorAnimationEndListener, which reaches the edit page through EditPageCallback).
 */
public interface TeltaRelSelectorCallback {
}
