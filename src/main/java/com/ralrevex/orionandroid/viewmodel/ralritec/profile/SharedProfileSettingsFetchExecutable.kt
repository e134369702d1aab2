/*
 * Builds the language and subtitle options for the active profile. With no active profile it
 * returns default options. A shared profile takes its values from the player settings in
 * HorizonConfig, and any other profile takes them from a stored row. The language codes are turned
 * into ISO 639-1 codes by the injected LanguageCodesList.
 */
package com.ralrevex.orionandroid.viewmodel.ralritec.profile

import by.eltafen.android.xcore.ContentProvider
import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder
import com.ralrevex.orionandroid.executors.BaseExecutable
import com.ralrevex.orionandroid.helper.LanguageCodesList
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig
import com.ralrevex.orionandroid.xcore.impl.model.TeltaRel
import com.ralrevex.orionandroid.xcore.impl.model.TeltaRelOptions
import org.koin.core.KoinComponent
import org.koin.core.inject

class SharedProfileSettingsFetchExecutable(private val languageFormatter: LanguageCodesList) : BaseExecutable<TeltaRelOptions>(), KoinComponent {

    private val profileHolder: IActiveTeltaRelHolder by inject()

    override fun execute(): TeltaRelOptions {
        val activeProfileModel = profileHolder.activeProfileModel
        // A null active profile gives empty default options, so callers always get an object and
        // never null.
        return if (activeProfileModel == null) {
            TeltaRelOptions()
        } else if (activeProfileModel.isSharedProfile) {
            val horizonConfig = HorizonConfig.getInstance()
            val lang = horizonConfig.cQ5Language
            // Subtitles count as on only when a subtitle language is set; a null or empty value
            // turns them off and leaves subs null.
            val isSubtitlesOn = !horizonConfig.playerSubtitlesLanguage.isNullOrEmpty()
            // When the audio language is an audio-description entry, the audio code stays null and
            // only the flag is set.
            val audioDescription = languageFormatter.isAudioDescription(horizonConfig.playerAudioLanguage)
            val subs = if (isSubtitlesOn) languageFormatter.getIso639OneCode(horizonConfig.playerSubtitlesLanguage) else null
            val audio = if (!audioDescription) languageFormatter.getIso639OneCode(horizonConfig.playerAudioLanguage) else null
            TeltaRelOptions(lang, audio, subs, isSubtitlesOn, audioDescription)
        } else {
            loadStoredProfileOptions()
        }
    }

    /**
     * Reads the first row whose is_shared column is 1 and returns default options when the query
     * gives no cursor.
     */
    private fun loadStoredProfileOptions() =
        ContentProvider.core().table(TeltaRel.TABLE).projection("option_language",
                "option_subtitles_language",
                "SHOW_SUBTITLES",
                "option_audio_language",
                "AUDIO_DESCRIPTION")
            .where("is_shared = ?")
            .whereArgs("1")
            .limit(1)
            .cursor()
            ?.use {

                // The argument order is language, audio, subtitles, show-subtitles flag,
                // audio-description flag, the same order as the shared-profile branch.
                TeltaRelOptions(
                    it.getString("option_language"),
                    it.getString("option_audio_language"),
                    it.getString("option_subtitles_language"),
                    it.getBoolean("SHOW_SUBTITLES"),
                    it.getBoolean("AUDIO_DESCRIPTION")
                )
            } ?: TeltaRelOptions()
}
