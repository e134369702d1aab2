/*
 * Click listener that closes its owner fragment's picker through CytaDexFragment.dismissPicker,
 * wrapping the call in the Callback enter and exit pair.
 */
package app.titlecard;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public class PickerClickListener implements View.OnClickListener {
    public final CytaDexFragment owner;

    public PickerClickListener(CytaDexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Callback.onClick_ENTER(v);
        try { CytaDexFragment.dismissPicker(owner); }
        finally { Callback.onClick_EXIT(); }
    }
}
