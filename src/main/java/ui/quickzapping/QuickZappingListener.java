package ui.quickzapping;

/**
 * This is the interface that receives events from the QuickZappingView.
 */
public interface QuickZappingListener {

    /**
     * Called when the quick zapping view is shown.
     */
    void onShow();

    /**
     * Called when user selected an item in the list.
     *
     * @param index
     *         The selected item's index
     */
    void onItemSelected(int index);

    /**
     * Called when the quick zapping view is hidden.
     */
    void onHide();

    /**
     * Called when an animation of the picker view finished.
     */
    void onAnimationEnd();
}
