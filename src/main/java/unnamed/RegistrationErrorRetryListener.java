package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.mydevices.RegistrationDialog$1$3;

/** OK on the registration error dialog: the registration is sent again. */
public final class RegistrationErrorRetryListener implements View.OnClickListener {

    private final RegistrationDialog$1$3 receiver;

    public RegistrationErrorRetryListener(RegistrationDialog$1$3 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View view) {
        receiver.parentListener.onClick(view);
    }
}
