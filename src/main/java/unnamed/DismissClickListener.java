package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** A tap on PushToTVHelper's success overlay takes it away before its time is up. */
public final class DismissClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
}
