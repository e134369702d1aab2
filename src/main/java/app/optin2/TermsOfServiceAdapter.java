/*
 * RecyclerView adapter that always shows exactly one item: a TextView inflated from the terms
 * layout, showing the current termsText.
 */
package app.optin2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import kotlin.jvm.internal.Intrinsics;

public final class TermsOfServiceAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty; callers set it and then call notifyDataSetChanged to rebind the single item.
     */
    public String termsText;

    public TermsOfServiceAdapter() {
        super();
        this.termsText = "";
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast relies on holders coming from onCreateViewHolder below.
        TermsViewHolder holder = (TermsViewHolder)viewHolder;
        Intrinsics.checkNotNullParameter(holder, "viewHolder");
        holder.textView.setText(this.termsText);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_term_of_service_text, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inflate(R.layout.view_term_of_service_text, parent, false)");
        return new TermsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Always one row, so an empty termsText still produces a row with empty text.
        return 1;
    }

    public static final class TermsViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public TermsViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must be a TextView, or this cast throws.
            this.textView = (TextView) itemView;
        }
    }

}
