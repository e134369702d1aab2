/*
 * Full-mode features screen that reuses the parent's list setup with its own layout and overrides
 * only the next button.
 */
package com.ralrevex.orionandroid.ui.startup.welcome.eos

import com.ralrevex.orionandroid.R
import welcome.EosWelcomeNavigator
import android.view.View

class EosNewFeaturesFullModeFragment : EosNewFeaturesLimitedModeFragment(R.layout.fragment_eos_new_features_full_mode) {

    /**
     * Here next calls showFinalStep and shows no progress bar.
     */
    override fun initButtons() {
        requireView().findViewById<View>(R.id.nextButton).setOnClickListener {
            (activity as? EosWelcomeNavigator)?.let {
                it.showFinalStep()
            }
        }
    }
}
