package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupContainerFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$HeaderComponent;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.PhoneMyPrimeContainerFragment;

/**
 * A filter picked in DialogActivity's phone lists: its value and title go to the container's header
 * part as a tablet dropdown pick does. Channel picks are providers; My Prime shows genres without the icon.
 */
public final class MediaGroupChangeReceiver extends BroadcastReceiver {

    private final MediaGroupContainerFragment container;

    public MediaGroupChangeReceiver(MediaGroupContainerFragment container) {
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
            select(intent, container instanceof PhoneMyPrimeContainerFragment ? MediaGroupHeader$HeaderComponent.GENRE : MediaGroupHeader$HeaderComponent.GENRE_ICON,
                    MediaGroupContainerFragment.EXTRA_NEW_GENRE_VALUE, MediaGroupContainerFragment.EXTRA_NEW_GENRE_TITLE);
        } else if (MediaGroupContainerFragment.ACTION_CHANNEL_CHANGED.equals(action)) {
            select(intent, MediaGroupHeader$HeaderComponent.PROVIDER, MediaGroupContainerFragment.EXTRA_NEW_CHANNEL_VALUE, MediaGroupContainerFragment.EXTRA_NEW_CHANNEL_TITLE);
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
