package com.ralrevex.orionandroid.ui.startup.welcome.eos

import android.os.Bundle
import android.view.View
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.extensions.visible
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment
import kotlinx.android.synthetic.main.fragment_eos_create_profile.*

class EosCreateProfileFragment : OmniturePageFragment() {

    override fun getViewLayout(): Int = R.layout.fragment_eos_create_profile

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons do nothing, not even show progress, unless the host activity implements
        // IEOSWelcomeNavigator.
        nextButton.setOnClickListener {
            (activity as? IEOSWelcomeNavigator)?.let {
                progressBar.visible()
                // Next finishes with SETUP_PROFILES, while do-later finishes with DEFAULT.
                it.finishFlow(IEOSWelcomeNavigator.FinishOption.SETUP_PROFILES)
            }
        }
        doLaterButton.setOnClickListener {
            (activity as? IEOSWelcomeNavigator)?.let {
                progressBar.visible()
                it.finishFlow(IEOSWelcomeNavigator.FinishOption.DEFAULT)
            }
        }
    }

}
