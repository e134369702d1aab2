/*
 * RecyclerView adapter that shows a list of strings as rows inflated from dialog_select_item and
 * reports taps by index. Each OptionViewHolder sets a SelectItemClickListener on its row once,
 * when the holder is created. onBindViewHolder only replaces the text, so a recycled row keeps its
 * listener and reports its current adapter position to itemClickListener.
 */
package app.reminder.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.AppUtilsKt;

import com.ralrevex.orionandroid.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SelectOptionAdapter extends RecyclerView.Adapter<SelectOptionAdapter.OptionViewHolder> {
    public final List<String> items;
    public final Function1<Integer, Unit> itemClickListener;

    @SuppressWarnings("unchecked")
    public SelectOptionAdapter(List<String> items, Function1<? super Integer, Unit> itemClickListener) {
        super();
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        this.items = items;
        // The unchecked cast narrows the Integer-or-supertype consumer to Function1<Integer,
        // Unit>; this is sound because the stored function is only ever invoked with an Integer
        // position.
        this.itemClickListener = (Function1<Integer, Unit>) itemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // RecyclerView supplies a position from 0 to getItemCount() - 1, which is the size of
        // items.
        String option = this.items.get(position);
        Intrinsics.checkNotNullParameter(option, "option");
        View itemView = holder.itemView;
        TextView textView;
        // If the row's root view is not a TextView, the row is left without text instead of
        // failing.
        if (itemView instanceof TextView) {
            textView = (TextView) itemView;
        } else {
            textView = null;
        }
        if (textView != null) {
            textView.setText(option);
        }
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = AppUtilsKt.inflateView(parent, R.layout.dialog_select_item, false);
        return new OptionViewHolder(itemView);
    }

    public final class OptionViewHolder extends RecyclerView.ViewHolder {

        public OptionViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(SelectOptionAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            itemView.setOnClickListener(new SelectItemClickListener(SelectOptionAdapter.this, this));
        }
    }
}
