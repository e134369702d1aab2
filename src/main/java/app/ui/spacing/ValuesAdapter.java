/*
 * Adapter for one metadata row's horizontal list of values; MetadataAdapter creates a new one on
 * every bind. The constructor may shorten the list to three values plus a count entry.
 * getItemViewType maps each value to 0, 1 or 2, and onCreateViewHolder inflates a language, text
 * or icon layout for those codes. onBindViewHolder fills the view according to the holder's class.
 */
package app.ui.spacing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import app.fragment.AppUtilsKt;
import app.util.text.StringHelper;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ValuesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<? extends MetadataValue> values;

    public ValuesAdapter(List<? extends MetadataValue> list) {
        Intrinsics.checkNotNullParameter(list, "values");
        this.values = list;
        int size = list.size();
        // Long lists show the first three values and a "+N" entry for the rest.
        if (size > 4) {
            // The sublist is copied into a new list before the count is appended, so the caller's
            // list is left untouched. Lists of exactly four values are shown as they are.
            List mutableList = CollectionsKt.toMutableList(list.subList(0, 3));
            MetadataType metadataType = MetadataType.SUBTITLES;
            // size - 3 counts the hidden values: seven values give the first three plus "+4". The
            // count entry is SUBTITLES-typed, so getItemViewType gives it 0.
            String format = StringHelper.formatCopy(new Object[]{String.valueOf(size - 3)}, 1, "+%1$s", "java.lang.String.format(format, *args)");
            ArrayList arrayList = (ArrayList) mutableList;
            arrayList.add(new TextValue(metadataType, format));
            this.values = mutableList;
        }
    }

    @Override
    public int getItemCount() {
        // Counts the possibly shortened list, so a shortened list always shows four entries.
        return this.values.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Only ACCESSIBILITY_INDICATORS values get 1 or 2. For example, an AUDIO_MAIN TextValue
        // gives 0 and gets the language layout, while an ACCESSIBILITY_INDICATORS TextValue gives
        // 1 and gets the text layout.
        MetadataValue metadataValue = this.values.get(i);
        MetadataType type = metadataValue.getType();
        MetadataType metadataType = MetadataType.ACCESSIBILITY_INDICATORS;
        if (type != metadataType) {
            return 0;
        }
        return metadataValue instanceof SecondaryIcon ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        MetadataValue metadataValue = this.values.get(i);
        // The language and text holders both show the TextValue's string, and the cast relies on
        // the view type having matched the value's class.
        if (holder instanceof LanguageViewHolder) {
            ((LanguageViewHolder) holder).languageView.setText(((TextValue) metadataValue).value);
        } else if (holder instanceof TextViewHolder) {
            ((TextViewHolder) holder).textView.setText(((TextValue) metadataValue).value);
        } else if (holder instanceof IconViewHolder) {
            ImageView imageView = ((IconViewHolder) holder).iconView;
            Objects.requireNonNull((SecondaryIcon) metadataValue);
            imageView.setImageDrawable(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // 1 gives the text layout, 2 the icon layout, and every other code, including 0, the
        // language layout.
        if (i != 1) {
            return i != 2 ? new LanguageViewHolder(AppUtilsKt.inflateView(viewGroup, R.layout.item_secondary_metadata_language, false, 2)) : new IconViewHolder(AppUtilsKt.inflateView(viewGroup, R.layout.item_secondary_metadata_icon, false, 2));
        }
        return new TextViewHolder(AppUtilsKt.inflateView(viewGroup, R.layout.item_secondary_metadata_text, false, 2));
    }

    /**
     * Looks up the metadata_icon image view once per holder, so binds need no view lookup.
     */
    public static final class IconViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;

        public IconViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.metadata_icon);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.metadata_icon)");
            this.iconView = (ImageView) findViewById;
        }
    }

    /**
     * Looks up the metadata_language text view once, when the holder is created.
     */
    public static final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public final TextView languageView;

        public LanguageViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.metadata_language);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.metadata_language)");
            this.languageView = (TextView) findViewById;
        }
    }

    /**
     * Looks up the metadata_text view once, so each bind only sets the text.
     */
    public static final class TextViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public TextViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.metadata_text);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.metadata_text)");
            this.textView = (TextView) findViewById;
        }
    }
}
