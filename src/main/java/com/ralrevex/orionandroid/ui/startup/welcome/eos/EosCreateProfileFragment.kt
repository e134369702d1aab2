/*
 * Welcome screen with two ways to finish the flow: nextButton ends it with SETUP_PROFILES and
 * doLaterButton with DEFAULT. Each listener first makes the same progress bar visible, then hands
 * the chosen option to the host's finishWithOption.
 */
package com.ralrevex.orionandroid.ui.startup.welcome.eos

import android.os.Bundle
import android.view.View
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.extensions.visible
import app.flow.FlowSelection
import app.ui.BackOfficeFragment
import welcome.EosWelcomeNavigator

class EosCreateProfileFragment : BackOfficeFragment(R.layout.fragment_eos_create_profile) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looked up once so both click listeners show the same progress bar view.
        val progressBar = view.findViewById<View>(R.id.progressBar)
        // Both buttons do nothing, not even show progress, unless the host activity implements
        // EosWelcomeNavigator.
        view.findViewById<View>(R.id.nextButton).setOnClickListener {
            (activity as? EosWelcomeNavigator)?.let {
                // Progress is shown before finishing, and nothing in this fragment hides it again
                // afterwards.
                progressBar.visible()
                it.finishWithOption(FlowSelection.FlowType.SETUP_PROFILES)
            }
        }
        view.findViewById<View>(R.id.doLaterButton).setOnClickListener {
            (activity as? EosWelcomeNavigator)?.let {
                progressBar.visible()
                it.finishWithOption(FlowSelection.FlowType.DEFAULT)
            }
        }
    }

}
