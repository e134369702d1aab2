package com.ralrevex.orionandroid.ui.settings

import android.app.Activity
import android.widget.Toast
import com.ralrevex.orionandroid.R

/**
 * The outcome of a recommendations opt-in answer. No file holds its texts; the opt-in dialog's
 * confirmation and no-recommendations messages are a guess.
 */
fun showOptInResultToast(activity: Activity, result: Boolean) {
    val messageResId = if (result) R.string.OPT_IN_RECOMMENDATION_CONFIRMATION_MESSAGE else R.string.OPT_IN_NO_RECOMMENDATIONS_MESSAGE
    Toast.makeText(activity, messageResId, Toast.LENGTH_SHORT).show()
}
