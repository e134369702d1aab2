package app.ui.clicks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

/** A click on a row's view hands the row's holder to the binder's action. */
public final class RecyclerItemClickListener implements View.OnClickListener {
    public final Function1<RecyclerView.ViewHolder, Boolean> action;
    public final RecyclerView.ViewHolder holder;

    public RecyclerItemClickListener(Function1<RecyclerView.ViewHolder, Boolean> action, RecyclerView.ViewHolder holder) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        action.invoke(holder);
    }
}
