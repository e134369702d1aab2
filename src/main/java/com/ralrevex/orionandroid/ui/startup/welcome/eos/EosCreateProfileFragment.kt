package com.ralrevex.orionandroid.ui.startup.welcome.eos

import android.os.Bundle
import android.view.View
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.extensions.visible
import app.flow.FlowSelection
import app.ui.BackOfficeFragment
import welcome.EosWelcomeNavigator
import kotlinx.android.synthetic.main.fragment_eos_create_profile.*

class EosCreateProfileFragment : BackOfficeFragment(R.layout.fragment_eos_create_profile) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons do nothing, not even show progress, unless the host activity implements
        // EosWelcomeNavigator.
        nextButton.setOnClickListener {
            (activity as? EosWelcomeNavigator)?.let {
                progressBar.visible()
                // Next finishes with SETUP_PROFILES, while do-later finishes with DEFAULT.
                it.finishWithOption(FlowSelection.FlowType.SETUP_PROFILES)
            }
        }
        doLaterButton.setOnClickListener {
            (activity as? EosWelcomeNavigator)?.let {
                progressBar.visible()
                it.finishWithOption(FlowSelection.FlowType.DEFAULT)
            }
        }
    }

}
