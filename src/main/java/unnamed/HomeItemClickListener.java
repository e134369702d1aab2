package unnamed;

import android.content.ContentValues;
import android.view.View;

import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.helper.MediaGroupHelper;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.ui.tablet.home.TabletHomeFragment;

/**
 * A tap on an on demand or missed item of the tablet home (the row values are the view's tag) opens its title card,
 * as the home's on demand list does: on demand items as ON_DEMAND, replay items as REPLAY, the rest as MISSED.
 */
public final class HomeItemClickListener implements View.OnClickListener {
    private final TabletHomeFragment fragment;

    public HomeItemClickListener(TabletHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Object activity = fragment.getActivity();
        if (!(view.getTag() instanceof ContentValues) || !(activity instanceof BaseMenuActivity)) {
            return;
        }
        ContentValues values = (ContentValues) view.getTag();
        TitleCardFactory.TitleCardArguments.Builder builder = new TitleCardFactory.TitleCardArguments.Builder()
                .setIdAsString(values.getAsString("real_id"));
        TitleCardFactory.Type type;
        if (MediaGroupHelper.isOnDemandItem(values)) {
            type = TitleCardFactory.Type.ON_DEMAND;
        } else {
            type = Boolean.TRUE.equals(values.getAsBoolean("isDrateRen")) ? TitleCardFactory.Type.REPLAY : TitleCardFactory.Type.MISSED;
            builder.setContext(type).setStartTime(values.getAsLong("latestBroadcastStartTime")).setFromMediaGroup(true);
        }
        ((BaseMenuActivity) activity).showTitleCard(builder.build(), type);
    }
}
