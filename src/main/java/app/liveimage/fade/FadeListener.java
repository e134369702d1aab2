/*
 * Two no-argument notifications: one for an image being shown, one for it being cleared.
 */
package app.liveimage.fade;

public interface FadeListener {
    void onImageShown();

    void onImageCleared();
}
