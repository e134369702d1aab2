/*
 * Watches a String source. On every value, including null, it shows the content list and hides the
 * progress view of the owning GenericContentFragment.
 */
package app.layout3;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.ViewFragmentKt;
import app.viewmodel.Observer2;

public final class StringConsumer implements Observer2 {
    public final GenericContentFragment owner;
    public final RecyclerView recyclerView;

    public StringConsumer(GenericContentFragment genericContentFragment, RecyclerView recyclerView2) {
        this.owner = genericContentFragment;
        this.recyclerView = recyclerView2;
    }

    @Override
    public final void onChanged(Object obj) {
        GenericContentFragment genericContentFragment = this.owner;
        RecyclerView recyclerView2 = this.recyclerView;
        // The cast throws ClassCastException if the source emits anything other than a String or
        // null.
        String str = (String) obj;
        ViewFragmentKt.setVisible(recyclerView2);
        ViewFragmentKt.setGone(genericContentFragment.progressView);
    }
}
