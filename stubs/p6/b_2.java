// Stands in for com.daimajia.swipe.SimpleSwipeListener (AndroidSwipeLayout: see SwipeLayout's stand-in) under
// its obfuscated name p6.b_2, whose Z is onClose.
package p6;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;

public class b_2 extends SimpleSwipeListener {
    public void Z(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
        Z(layout);
    }
}
