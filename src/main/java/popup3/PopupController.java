/*
 * Contract for showing a dismissable popup at an anchor, replacing it, and dismissing it.
 */
package popup3;

import android.view.View;

import callbacks2.Dismissable;

public interface PopupController<Popup extends Dismissable> {
    void show(View anchor);

    void setPopup(Popup popup);

    void dismiss();
}
