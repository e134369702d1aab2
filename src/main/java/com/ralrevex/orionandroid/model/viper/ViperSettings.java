package com.ralrevex.orionandroid.model.viper;

/**
 * Settings of the Viper service as ViperSettingsProvider hands them out; null until loaded.
 */
public final class ViperSettings {
}
