/*
 * Click handler for a profile row: it reads the TeltaRel2 that the row's ProfileViewHolder last
 * bound and hands it to the TeltaRelDelegate's ProfileSelectionListener, with the Dynatrace ENTER
 * and EXIT hooks around the call.
 */
package teltarel.menu;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import kotlin.jvm.internal.Intrinsics;
import app.profiles2.TeltaRel2;

public final class ProfileClickListener implements View.OnClickListener {
    public final TeltaRelDelegate owner;
    public final TeltaRelDelegate.ProfileViewHolder holder;

    public ProfileClickListener(TeltaRelDelegate teltaRelDelegate, TeltaRelDelegate.ProfileViewHolder profileViewHolder) {
        this.owner = teltaRelDelegate;
        this.holder = profileViewHolder;
    }

    @Override
    public final void onClick(View view) {
        TeltaRelDelegate teltaRelDelegate = this.owner;
        TeltaRelDelegate.ProfileViewHolder profileViewHolder = this.holder;
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.checkNotNullParameter(teltaRelDelegate, "this$0");
            Intrinsics.checkNotNullParameter(profileViewHolder, "this$1");
            ProfileSelectionListener profileSelectionListener = teltaRelDelegate.listener;
            // data is read at click time, not at construction, so a recycled holder reports
            // whichever profile it was most recently bound to.
            TeltaRel2 teltaRel2 = profileViewHolder.data;
            // A holder clicked before its first bind has no data, so this raises
            // UninitializedPropertyAccessException instead of passing null on.
            if (teltaRel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("data");
                throw null;
            }
            profileSelectionListener.onProfileSelected(teltaRel2);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
