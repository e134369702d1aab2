/*
 * Exposes activity classes for navigation as companion properties, each resolved through the
 * inherited findActivityClass from a fully qualified class name string.
 */
package com.ralrevex.orionandroid.featurenavigation.classregistry

import android.app.Activity

import com.ralrevex.orionandroid.featurenavigation.common.ClassRegistry

class Activities : ClassRegistry() {
    companion object {
        /**
         * These getters have no backing field, so every read calls findActivityClass again instead
         * of reusing a stored result.
         */
        val webFeedPlayer: Class<out Activity>
            get() = findActivityClass("com.ralrevex.m4w.player.presentation.activity.M4WPlayerActivity")
        val webFeedTitleCard: Class<out Activity>
            get() = findActivityClass("com.ralrevex.m4w.titlecard.presentation.activity.M4WTitleCardActivity")
        val dialogActivity: Class<out Activity>
            get() = findActivityClass("com.ralrevex.orionandroid.ui.dialogs.DialogActivity")
        val voiceBasedSearchActivity: Class<out Activity>
            get() = findActivityClass("com.ralrevex.orionandroid.ui.search.voicesearch.VoiceBasedSearchActivity")
        /**
         * titleCardActivity and titleCardTabletActivity name separate classes; HgoActivities
         * chooses between them with its isLarge flag.
         */
        val titleCardActivity: Class<out Activity>
            get() = findActivityClass("com.ralrevex.orionandroid.ui.activity.TitleCardActivity")
        val titleCardTabletActivity: Class<out Activity>
            get() = findActivityClass("com.ralrevex.orionandroid.ui.activity.TitleCardTabletActivity")
    }
}
