package com.ralrevex.orionandroid.ui.startup.welcome.eos

import android.os.Bundle
import android.view.View
import com.ralrevex.orionandroid.R
import app.ui.BackOfficeFragment
import welcome.EosWelcomeNavigator

class EosWelcomeMessageFragment : BackOfficeFragment(R.layout.fragment_eos_welcome) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Moves to the second stage, and does nothing if the host activity does not implement
        // EosWelcomeNavigator.
        view.findViewById<View>(R.id.nextButton).setOnClickListener {
            (activity as? EosWelcomeNavigator)?.showStartStep()
        }
    }
}
