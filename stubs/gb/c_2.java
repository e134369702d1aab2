// The app's name for material's CircularRevealWidget (com.google.android.material.circularreveal):
// a view whose circular reveal is read and set through e (Z is the radius).
package gb;

import android.graphics.drawable.Drawable;

public interface c_2 {
    e getRevealInfo();

    void setRevealInfo(e revealInfo);

    void setCircularRevealOverlayDrawable(Drawable drawable);

    /** CircularRevealWidget.RevealInfo: the centre (V, I) and radius (Z) of the reveal. */
    class e {
        public float V;
        public float I;
        public float Z;
    }
}
