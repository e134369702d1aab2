package com.ralrevex.orionandroid.ui.startup.welcome.eos

import android.os.Bundle
import android.view.View
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment
import kotlinx.android.synthetic.main.fragment_eos_welcome.*

class EosWelcomeMessageFragment : OmniturePageFragment() {

    override fun getViewLayout(): Int = R.layout.fragment_eos_welcome

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Moves to the second stage, and does nothing if the host activity does not implement
        // IEOSWelcomeNavigator.
        nextButton.setOnClickListener {
            (activity as? IEOSWelcomeNavigator)?.goToSecondStage()
        }
    }
}
