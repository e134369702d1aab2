package epg2;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import app.theme2.CursorUtils;
import modes.UiModeProvider;

/**
 * The grid's UI mode: TV mode when the system runs the app in its television UI mode.
 */
public final class UiModeSettings implements UiModeProvider {

    @Override
    public boolean isTvMode() {
        UiModeManager uiModeManager = (UiModeManager) CursorUtils.getAppContext().getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
