package com.ralrevex.orionandroid.ui.landing.mediagroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$HeaderComponent;

import unnamed.HeaderFilterSelectedListener;

/**
 * A filter picked in a phone filter list: its value and title go to the container's header part,
 * as a tablet dropdown pick does (as the older media group container's receiver).
 */
final class FilterChangeReceiver extends BroadcastReceiver {
    private final MediaGroupContainerFragment container;

    FilterChangeReceiver(MediaGroupContainerFragment container) {
        this.container = container;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (MediaGroupContainerFragment.ACTION_CATEGORY_CHANGED.equals(action)) {
            select(intent, MediaGroupHeader$HeaderComponent.CATEGORY, MediaGroupContainerFragment.EXTRA_NEW_CATEGORY_VALUE, MediaGroupContainerFragment.EXTRA_NEW_CATEGORY_TITLE);
        } else if (MediaGroupContainerFragment.ACTION_DATE_CHANGED.equals(action)) {
            select(intent, MediaGroupHeader$HeaderComponent.DATE, MediaGroupContainerFragment.EXTRA_NEW_DATE_VALUE, MediaGroupContainerFragment.EXTRA_NEW_DATE_TITLE);
        } else if (MediaGroupContainerFragment.ACTION_GENRE_CHANGED.equals(action)) {
            select(intent, MediaGroupHeader$HeaderComponent.GENRE, MediaGroupContainerFragment.EXTRA_NEW_GENRE_VALUE, MediaGroupContainerFragment.EXTRA_NEW_GENRE_TITLE);
        } else if (MediaGroupContainerFragment.ACTION_STATION_CHANGED.equals(action)) {
            select(intent, MediaGroupHeader$HeaderComponent.STATION, MediaGroupContainerFragment.EXTRA_NEW_STATION_VALUE, MediaGroupContainerFragment.EXTRA_NEW_STATION_TITLE);
        } else if (MediaGroupContainerFragment.ACTION_SORTING_CHANGED.equals(action)) {
            select(intent, MediaGroupHeader$HeaderComponent.SORTING, MediaGroupContainerFragment.EXTRA_NEW_SORTING_VALUE, MediaGroupContainerFragment.EXTRA_NEW_SORTING_TITLE);
        }
    }

    private static void select(Intent intent, MediaGroupHeader$HeaderComponent component, String valueKey, String titleKey) {
        HeaderFilterSelectedListener.select(component, intent.getStringExtra(titleKey), intent.getStringExtra(valueKey));
    }
}
