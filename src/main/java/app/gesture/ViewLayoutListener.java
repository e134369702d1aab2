/*
 * Callback handed a view with its left, top, right and bottom edges.
 */
package app.gesture;

import android.view.View;

public interface ViewLayoutListener {


    void onViewLayout(final View view, final int leftIn, final int topIn, final int rightIn, final int bottomIn);
}
