/*
 * Builds explicit Intents for the dialog, voice search and title card screens from the classes
 * registered in Activities.
 */
package com.ralrevex.orionandroid.featurenavigation.features

import android.content.Context
import android.content.Intent

import com.ralrevex.orionandroid.featurenavigation.classregistry.Activities

object HgoActivities {
    @JvmStatic
    fun getDialogActivity(context: Context): Intent {
        return Intent(context, Activities.dialogActivity)
    }

    @JvmStatic
    fun getVoiceBasedSearchActivityIntent(context: Context): Intent {
        return Intent(context, Activities.voiceBasedSearchActivity)
    }
    /**
     * isLarge true selects TitleCardTabletActivity; false selects TitleCardActivity.
     */
    @JvmStatic
    fun getTitleCardActivityIntent(context: Context, isLarge: Boolean): Intent {
        return if (isLarge) {
            Intent(context, Activities.titleCardTabletActivity)
        } else {
            Intent(context, Activities.titleCardActivity)
        }
    }
}
