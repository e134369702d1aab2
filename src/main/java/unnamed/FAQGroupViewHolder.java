package unnamed;

import android.widget.TextView;

/** Row holder of FAQAdapter's group rows, kept in the row's tag. */
public final class FAQGroupViewHolder {

    public TextView text;

    public FAQGroupViewHolder(byte unused) {
    }
}
