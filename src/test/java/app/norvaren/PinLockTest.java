package app.norvaren;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.main.AppStart;
import app.settings2.ConfigDefinition;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.FormsInputView;

import org.junit.Test;

/**
 * The PIN lock as the parental control PIN screen (PinBaseFragment.PinResultReceiver, PinStatusCallback) applies it:
 * while the server holds the PIN locked (its attempts used up) it refuses even the account's PIN with no retries left;
 * the screen reloads the lock state, shows for how long the PIN stays locked and stays open.
 */
public class PinLockTest extends AppStart {

    @Test
    public void lockedPinRefusesEvenTheRightPin() throws Exception {
        Activity signIn = start();
        ((FormsInputView) signIn.findViewById(R.id.userNameEntry)).setText("family");
        ((FormsInputView) signIn.findViewById(R.id.passwordEntry)).setText("family-password");
        signIn.findViewById(R.id.login_button).performClick();
        Intent optIn = waitForNextActivity(signIn);
        show(optIn);
        shadowOf(signIn).receiveResult(optIn, Activity.RESULT_CANCELED, null);
        FragmentActivity main = (FragmentActivity) show(waitForNextActivity(signIn));
        openSettings(main);
        main.getWindow().getDecorView().findViewWithTag(ConfigDefinition.PARENTAL_CONTROL).performClick();
        frames(main);
        // earlier wrong entries used up the attempts: the account's PIN is locked for ten minutes
        backend.profileService.pinLockEnds.put("family", System.currentTimeMillis() + 10 * 60 * 1000L);
        View error = main.findViewById(R.id.pin_error);
        String lockout = main.getString(R.string.PIN_INTRO_CAPTION_LOCKOUT_BODY).split("%")[0];

        type(main, 4, 3, 2, 1);
        idleUntil(() -> texts(error).contains(lockout));
        assertTrue(texts(error), texts(error).contains(lockout));
        assertNotNull("the PIN screen closed while locked", main.findViewById(R.id.pin_view));
        ((RecyclerView) main.findViewById(R.id.list_items)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(FragmentActivity main, int... digits) {
        int[] keys = {R.id.pin_0, R.id.pin_1, R.id.pin_2, R.id.pin_3, R.id.pin_4, R.id.pin_5, R.id.pin_6, R.id.pin_7, R.id.pin_8, R.id.pin_9};
        for (int digit : digits) {
            main.findViewById(keys[digit]).performClick();
        }
    }

    /** The texts a view shows, each in brackets. */
    private static String texts(View view) {
        StringBuilder shown = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        } else if (view instanceof TextView) {
            shown.append('[').append(((TextView) view).getText()).append(']');
        }
        return shown.toString();
    }
}
