package app.search.results;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.QuietMaterialButton;

/**
 * The views of a search result row (adapter_item_think_analytics_search and its live channel
 * form). Only the live channel row has the progress bar; it is null in the other.
 */
public class GarriNixSearchViewHolder extends RecyclerView.ViewHolder {
    public final View itemContainer;
    public final View contentLayout;
    public final ImageView posterImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView recordingIcon;
    public final ImageView replayIcon;
    public final ImageView nowIcon;
    public final TextView iconSeparatorText;
    public final ProgressBar progressBar;
    public final QuietMaterialButton moreActionButton;

    public GarriNixSearchViewHolder(View itemView) {
        super(itemView);
        itemContainer = itemView.findViewById(R.id.search_item_container);
        contentLayout = itemView.findViewById(R.id.search_item_content);
        posterImage = itemView.findViewById(R.id.search_item_poster);
        titleText = itemView.findViewById(R.id.search_item_title);
        subtitleText = itemView.findViewById(R.id.search_item_subtitle);
        recordingIcon = itemView.findViewById(R.id.search_item_recording_icon);
        replayIcon = itemView.findViewById(R.id.search_item_replay_icon);
        nowIcon = itemView.findViewById(R.id.search_item_now_icon);
        iconSeparatorText = itemView.findViewById(R.id.search_item_icon_separator);
        progressBar = itemView.findViewById(R.id.search_item_progress);
        moreActionButton = itemView.findViewById(R.id.search_item_more_action);
    }
}
