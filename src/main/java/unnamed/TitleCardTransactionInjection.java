package unnamed;

import androidx.fragment.app.FragmentTransaction;

import com.ralrevex.orionandroid.helper.DeepLinkingManager;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.BaseMenuActivity$ITransactionInjection;

/**
 * A deep-linked title card opens over the section its link names: the section is selected before the card is added
 * (a guess from its arguments: the link's section and the activity).
 */
public final class TitleCardTransactionInjection implements BaseMenuActivity$ITransactionInjection {
    private final String action;
    private final BaseMenuActivity activity;

    public TitleCardTransactionInjection(String action, BaseMenuActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void inject(FragmentTransaction transaction) {
        DeepLinkingManager.openMenuItem(action, activity);
    }
}
