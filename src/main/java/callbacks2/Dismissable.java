/*
 * Contract for a dismissable object, with a listener told on dismissal.
 */
package callbacks2;

public interface Dismissable {
    interface OnDismissListener {
        void onDismiss();
    }

    void dismiss();
    void setOnDismissListener(OnDismissListener listener);
}
