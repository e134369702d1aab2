package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.titlecard.presenter.MediaGroupPresenter;

/**
 * One episode row of the media group title card: title, watched/continue status and episode
 * number (the row layout's ids are a guess: no layout of the row is in the tree).
 */
public final class MediaGroupViewHolder extends RecyclerView.ViewHolder {
    private final TextView title;
    private final TextView status;
    private final TextView episodeNumber;

    public MediaGroupViewHolder(MediaGroupPresenter presenter, View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.list_item_title);
        status = (TextView) itemView.findViewById(R.id.title_card_watched_label);
        episodeNumber = (TextView) itemView.findViewById(R.id.episode_number);
    }

    public static TextView getTitleView(MediaGroupViewHolder holder) {
        return holder.title;
    }

    public static TextView getStatusView(MediaGroupViewHolder holder) {
        return holder.status;
    }

    public static TextView getEpisodeNumberView(MediaGroupViewHolder holder) {
        return holder.episodeNumber;
    }
}
