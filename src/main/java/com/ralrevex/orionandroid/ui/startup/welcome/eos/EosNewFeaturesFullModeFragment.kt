package com.ralrevex.orionandroid.ui.startup.welcome.eos

import com.ralrevex.orionandroid.R
import welcome.EosWelcomeNavigator
import kotlinx.android.synthetic.main.fragment_eos_new_features_full_mode.*

class EosNewFeaturesFullModeFragment : EosNewFeaturesLimitedModeFragment(R.layout.fragment_eos_new_features_full_mode) {

    // Replaces the finishing button: next goes to the third stage and shows no progress.
    override fun initButtons() {
        nextButton.setOnClickListener {
            (activity as? EosWelcomeNavigator)?.let {
                it.showFinalStep()
            }
        }
    }
}
