/*
 * Holds the views of one listing row so binding can reuse them instead of searching the item view
 * each time. Views missing from a given layout stay null, and bindViewHolder null-checks the
 * badge, logo and channel title before using them.
 */
package com.ralrevex.orionandroid.ui.titlecard.presenter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;

public class ListingPresenter$ListingViewHolder
  extends RecyclerView.ViewHolder
{
  public TextView channelTitle;
  public ImageView channelLogo;
  public TextView listingTitle;
  public TextView listingTime;
  public ImageView listingReplayBadge;

  public ListingPresenter$ListingViewHolder(View itemView)
  {
    super(itemView);
    this.listingTitle = ((TextView)itemView.findViewById(R.id.title_card_adapter_listing_title_text_view));
    this.listingTime = ((TextView)itemView.findViewById(R.id.title_card_adapter_listing_time_text_view));
    this.listingReplayBadge = ((ImageView)itemView.findViewById(R.id.title_card_adapter_listing_replay_badge));

    // bindViewHolder also reuses channelTitle to show a series progress label.
    this.channelTitle = ((TextView)itemView.findViewById(R.id.title_card_adapter_listing_channel_title_tv));
    this.channelLogo = ((ImageView)itemView.findViewById(R.id.title_card_adapter_listing_channel_title_iv));
  }
}
