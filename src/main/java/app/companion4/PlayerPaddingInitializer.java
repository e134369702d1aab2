/*
 * Shared stateless function, used through INSTANCE, applied to a View to adjust its padding in
 * place. An argument that is not a View fails the cast, and the return value is always Unit.
 */
package app.companion4;

import android.view.View;

import com.ralrevex.orionandroid.ui.activity.PlayerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlayerPaddingInitializer implements Function1 {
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
