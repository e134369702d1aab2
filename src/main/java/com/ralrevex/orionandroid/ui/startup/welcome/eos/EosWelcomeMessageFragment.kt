package com.ralrevex.orionandroid.ui.startup.welcome.eos

import android.os.Bundle
import android.view.View
import com.ralrevex.orionandroid.R
import app.ui.BackOfficeFragment
import welcome.EosWelcomeNavigator
import kotlinx.android.synthetic.main.fragment_eos_welcome.*

class EosWelcomeMessageFragment : BackOfficeFragment(R.layout.fragment_eos_welcome) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Moves to the second stage, and does nothing if the host activity does not implement
        // EosWelcomeNavigator.
        nextButton.setOnClickListener {
            (activity as? EosWelcomeNavigator)?.showStartStep()
        }
    }
}
