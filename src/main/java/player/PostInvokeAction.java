/*
 * Decides, as a Kotlin Function0, what follows on the presenter. When autoplay is enabled for the
 * customer and feature flags, matching history entries become a playlist update; otherwise the
 * fallback is used. Both the update and the fallback are posted to the main handler, not run
 * inline, and the call always returns Unit.
 */
package player;

import app.notifications.support.DownloadSettingsUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.query.util.StringUtils;

import java.util.ArrayList;

public final class PostInvokeAction implements Function0 {
    public final PlayerPresenter presenter;
    public final Function0 fallback;

    @Override
    public final Object invoke() {
        PlayerPresenter playerPresenter = presenter;
        Function0 function0 = fallback;
        if (DownloadSettingsUtils.isAutoPlayEnabled(playerPresenter.resourceProvider.getValue().getCustomerSafely(), playerPresenter.featureFlags.getValue())) {
            ArrayList arrayList = new ArrayList<>();
            // Keeps the D value of each non-null entry whose D is non-empty and whose F is 5 or 6.
            // F is unboxed, so a null F throws.
            for (functional.Pair historyEntry : playerPresenter.historyEntries) {
                if (historyEntry != null && StringUtils.hasLength((CharSequence) historyEntry.D)) {
                    Integer itemType = (Integer) historyEntry.F;
                    if (5 == itemType.intValue() || 6 == itemType.intValue()) {
                        arrayList.add(historyEntry.D);
                    }
                }
            }
            // With matches, history is marked SHOWED and cleared before the update is posted. With
            // none, the fallback is posted instead, and a null fallback posts nothing.
            if (!arrayList.isEmpty()) {
                playerPresenter.historyState = PlayerPresenter.HistoryState.SHOWED;
                playerPresenter.historyEntries.clear();
                playerPresenter.mainHandler.post(new PlaylistUpdateRunnable(playerPresenter, arrayList));
            } else if (function0 != null) {
                playerPresenter.mainHandler.post(() -> function0.invoke());
            }
        } else if (function0 != null) {
            playerPresenter.mainHandler.post(() -> function0.invoke());
        }
        return Unit.INSTANCE;
    }

    public PostInvokeAction(PlayerPresenter playerPresenter, Function0 function0) {
        this.presenter = playerPresenter;
        this.fallback = function0;
    }
}
