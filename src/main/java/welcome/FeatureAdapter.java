/*
 * Turns a list of feature models into RecyclerView rows. Each row is inflated from the base item
 * layout and filled by FeatureViewHolder. The constructor copies the given list, and both
 * getItemCount and binding work on that copy. Binding builds one description per model, either its
 * own text or its list entries joined as bullet lines. It then picks one of two drawables from the
 * model's icon value and hands title, description and icon to the holder.
 */
package welcome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import java.util.ArrayList;
import java.util.List;

import app.welcome.WelcomeFeatureModel;
import app.kotlin.internal.j;
import app.util.text.StringHelper;

public class FeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Copy of the constructor's list, so adding to or removing from the caller's list later does
     * not change the rows shown.
     */
    public final List<WelcomeFeatureModel> items;

    public FeatureAdapter(List<WelcomeFeatureModel> list) {
        super();
        j.C(list, "features");
        this.items = new ArrayList<>(list);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        j.C(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_welcome_base_item, parent, false);
        j.B(view, "from(parent.context).inflate(R.layout.adapter_welcome_base_item, parent, false)");
        return new FeatureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rvHolder, int position) {
        boolean hasText;
        String description;
        int iconRes;
        j.C(rvHolder, "rvHolder");
        WelcomeFeatureModel welcomeFeatureModel = this.items.get(position);
        String text = welcomeFeatureModel.text;
        // Non-empty text wins and the list is ignored. With empty text and an empty list, the
        // description is the empty string.
        if (text.length() > 0) {
            hasText = true;
        } else {
            hasText = false;
        }
        if (hasText) {
            description = welcomeFeatureModel.text;
        } else if (!welcomeFeatureModel.list.isEmpty()) {
            // Bulleted list, one entry per line
            StringBuilder builder = StringHelper.newBuilderTwo("\u00b7", " ");
            builder.append(welcomeFeatureModel.list.get(0));
            int size = welcomeFeatureModel.list.size();
            // Each later entry is preceded by a newline, a middle dot and a space. For a list of
            // three, i goes 1→2 and appends index 1, then 2→3 and appends index 2, then stops
            // because 3 < 3 fails. A single-entry list skips the loop.
            if (1 < size) {
                int i = 1;
                do {
                    i++;
                    builder.append("\n");
                    builder.append("\u00b7");
                    builder.append(" ");
                    builder.append(welcomeFeatureModel.list.get(i - 1));
                } while (i < size);
            }
            description = builder.toString();
            j.B(description, "builder.toString()");
        } else {
            description = "";
        }
        FeatureViewHolder featureViewHolder = (FeatureViewHolder) rvHolder;
        String title = welcomeFeatureModel.title;
        // Any icon value for which this check against "performance" fails falls back to the
        // generic feature drawable.
        if (j.V("performance", welcomeFeatureModel.icon)) {
            iconRes = R.drawable.ic_general_performance;
        } else {
            iconRes = R.drawable.ic_feature;
        }
        featureViewHolder.bind(title, description, iconRes);
    }
}
