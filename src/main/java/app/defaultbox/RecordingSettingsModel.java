package app.defaultbox;

/**
 * The recording settings a RecordingSettingsView shows (showSettings); no presenter builds one yet.
 */
public class RecordingSettingsModel {
}
