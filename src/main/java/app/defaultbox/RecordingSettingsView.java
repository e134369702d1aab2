/*
 * View contract for recording settings: show a settings model, a progress state or an info
 * message.
 */
package app.defaultbox;

import app.messages.InfoMessage;
import app.mvp.BaseView;

public interface RecordingSettingsView extends BaseView {
   void showSettings(RecordingSettingsModel settings);

   void showProgress();

   void showMessage(InfoMessage message);
}
