/*
 * RecyclerView adapter that shows each Spanned entry of spannedItems as one row inflated from
 * view_term_of_service_text. The public list is the adapter's only data source, and its size is
 * the item count. Each row enables link movement, so link spans in the text respond to taps.
 */
package app.icons;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.playback.ViewUtils;
import app.util.text.StringHelper;

import com.ralrevex.orionandroid.R;

import java.util.ArrayList;
import java.util.List;

public class TermsOfServiceAdapter extends RecyclerView.Adapter {

    public final List<Spanned> spannedItems = new ArrayList<>();

    @Override
    public int getItemCount() {
        return spannedItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from onCreateViewHolder below.
        TextView textView = ((TextViewHolder) holder).textView;
        ViewUtils.setTextOrHide(textView, spannedItems.get(position), textView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = StringHelper.inflateView(parent, R.layout.view_term_of_service_text, parent, false);
        return new TextViewHolder(inflate);
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_view);
            // Without LinkMovementMethod, clickable spans render but ignore taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
