package app.messages;

/**
 * A message a screen shows to the user (RecordingSettingsView.showMessage); no screen builds one yet.
 */
public class InfoMessage {
}
