/*
 * Handles the broadcast that arrives after a share-sheet choice and reports which target was
 * picked. Each extra is read as the chosen ComponentName. If the class name matches the Instagram
 * story share handler, the receiver calls reportSearch with the Instagram value, and for any other
 * target it clears pending tracking.
 */
package com.ralrevex.orionandroid.socialsharing.receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.sharing.SocialNetwork
import app.tracking.TrackingReporter
import org.koin.java.KoinJavaComponent

class IntentChooserReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        intent ?: return
        val extras: Bundle = intent.extras ?: return
        extras.keySet().forEach { key ->
            try {
                // An extra that is not a ComponentName makes this cast throw, and the catch below
                // skips only that key while the loop goes on.
                val chosenComponent: ComponentName = extras[key] as ComponentName
                val socialSharingSender = chosenComponent.className
                val trackingReporter = KoinJavaComponent.get(TrackingReporter::class.java)
                if (socialSharingSender == "com.instagram.share.handleractivity.CustomStoryShareHandlerActivity") {
                    trackingReporter.reportSearch(SocialNetwork.INSTAGRAM.value)
                } else {
                    trackingReporter.clearPending()
                }
            } catch (e: Exception) {
                "Error: " + e.message
            }
        }
    }
}
