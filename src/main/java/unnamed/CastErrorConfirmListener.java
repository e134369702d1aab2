package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.fragment.NorvaRenVerificationFragment$Type;

/**
 * OK on the cast error dialog: opens the PIN entry for the verification type the cast asked for
 * (BaseMenuActivity.startPinActivity). The dialog's button takes a View.OnClickListener, as the G1 dialogs' buttons do.
 */
public final class CastErrorConfirmListener implements View.OnClickListener {
    private final BaseMenuActivity activity;
    private final NorvaRenVerificationFragment$Type type;

    public CastErrorConfirmListener(BaseMenuActivity activity, NorvaRenVerificationFragment$Type type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        BaseMenuActivity.startPinActivity(type);
    }
}
