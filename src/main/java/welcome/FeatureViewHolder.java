/*
 * Holds one base feature row and fills it on demand. Each call to bind looks up the title,
 * description and icon views inside the row, then sets the given strings and drawable resource on
 * them.
 */
package welcome;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import app.kotlin.internal.j;

public final class FeatureViewHolder extends RecyclerView.ViewHolder {
    public final View container;

    public FeatureViewHolder(View containerView) {
        super(containerView);
        j.C(containerView, "containerView");
        this.container = containerView;
    }

    /**
     * Views are looked up on every call rather than cached, so the row layout must contain all
     * three ids.
     */
    public final void bind(String title, String description, int iconRes) {
        j.C(description, "description");
        ((TextView) this.container.findViewById(R.id.featureTitle)).setText(title);
        ((TextView) this.container.findViewById(R.id.featureDescription)).setText(description);
        ((AppCompatImageView) this.container.findViewById(com.conviva.sdk.R.id.icon)).setImageResource(iconRes);
    }
}
