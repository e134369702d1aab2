package unnamed;

import android.widget.TextView;

/** Row holder of FAQAdapter's child rows, kept in the row's tag. */
public final class FAQChildViewHolder {

    public TextView text;

    public FAQChildViewHolder(byte unused) {
    }
}
