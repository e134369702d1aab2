package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.ui.titlecard.AbstractTitleCardPresenter;
import com.ralrevex.orionandroid.ui.titlecard.adapter.RecyclerViewAdapter;

/** The title card's collection list: its rows are made and bound by the card's presenter. */
public final class CollectionRecyclerAdapter extends RecyclerViewAdapter {
    private final AbstractTitleCardPresenter presenter;

    public CollectionRecyclerAdapter(AbstractTitleCardPresenter presenter, Context context, int layoutResId) {
        super(context, layoutResId, null);
        this.presenter = presenter;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, ContentValues item, int position) {
        presenter.bindViewHolder(viewHolder, item, position);
    }

    @Override
    public RecyclerView.ViewHolder getHolder(View view) {
        return presenter.createRecyclerViewHolder(view);
    }
}
