package com.ralrevex.orionandroid.ui.startup.welcome.eos

import com.ralrevex.orionandroid.R
import kotlinx.android.synthetic.main.fragment_eos_new_features_full_mode.*

class EosNewFeaturesFullModeFragment : EosNewFeaturesLimitedModeFragment() {

    override fun getViewLayout(): Int = R.layout.fragment_eos_new_features_full_mode

    // Replaces the finishing button: next goes to the third stage and shows no progress.
    override fun initButtons() {
        nextButton.setOnClickListener {
            (activity as? IEOSWelcomeNavigator)?.let {
                it.goToThirdStage()
            }
        }
    }
}
