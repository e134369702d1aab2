package app.companion4;

import android.view.View;

import com.ralrevex.orionandroid.ui.activity.PlayerActivity;
import kotlin.Unit;

public final class PlayerPaddingInitializer implements qf0.l {
    /**
     * Stateless, so one shared INSTANCE serves every caller.
     */
    public static final PlayerPaddingInitializer INSTANCE = new PlayerPaddingInitializer();

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        String tag = PlayerActivity.TAG;
        // Drops the top padding and keeps the other sides.
        view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
        return Unit.INSTANCE;
    }
}
