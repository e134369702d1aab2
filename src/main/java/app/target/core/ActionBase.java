package app.target.core;

import android.content.SharedPreferences;

import com.adobe.mobile.StaticMethods;

/**
 * An in-app message's action: its kind says how often the message shows, its url is where it
 * leads. A show-once message is marked shown in the SDK's preferences under its id.
 */
public abstract class ActionBase {
    public InAppMessage.MessageKind kind;
    public String messageId;
    public String url;

    public abstract String getActionName();

    public abstract void execute();

    public String getUrl() {
        return url;
    }

    public void markShown() {
        try {
            SharedPreferences.Editor editor = StaticMethods.r();
            editor.putBoolean("ADBMessageShown_" + messageId, true);
            editor.commit();
        } catch (StaticMethods.NullContextException e) {
            StaticMethods.v("Messages - Error persisting shown message - application context is null");
        }
    }
}
