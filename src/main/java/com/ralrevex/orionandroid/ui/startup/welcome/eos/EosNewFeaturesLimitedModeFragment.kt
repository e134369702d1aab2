/*
 * Shows the Eos feature list in a vertical RecyclerView, then wires the buttons through
 * initButtons. Subclasses can pass another layout and override initButtons. Any layout used must
 * contain eosWelcomeScreenFeaturesList and nextButton, and the default initButtons also needs
 * progressBar.
 */
package com.ralrevex.orionandroid.ui.startup.welcome.eos

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.extensions.visible
import app.flow.FlowSelection
import app.ui.BackOfficeFragment
import ui.spacing.BottomSpacingDecoration
import welcome.EosWelcomeNavigator
import androidx.recyclerview.widget.RecyclerView

open class EosNewFeaturesLimitedModeFragment(layoutId: Int = R.layout.fragment_eos_new_features_limited_mode) : BackOfficeFragment(layoutId) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.eosWelcomeScreenFeaturesList).run {
            val layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            this.layoutManager = layoutManager
            val spacing = this.resources.getDimensionPixelSize(R.dimen.welcome_list_item_spacing)
            addItemDecoration(BottomSpacingDecoration(spacing))
            // The feature data is built again from the context each time the view is created.
            adapter = EosWelcomeFeaturesAdapter(EosFeaturesProvider().getFeatures(context))
        }
        // Runs after the list is set up, when requireView already returns the created view, so
        // overrides can look up views safely.
        initButtons()
    }

    // By default next shows progress and finishes with DEFAULT, but only if the host implements
    // EosWelcomeNavigator.
    open fun initButtons() {
        requireView().findViewById<View>(R.id.nextButton).setOnClickListener {
            (activity as? EosWelcomeNavigator)?.let {
                // The progress bar is looked up when the click happens, through requireView,
                // rather than captured when the listener is set.
                requireView().findViewById<View>(R.id.progressBar).visible()
                it.finishWithOption(FlowSelection.FlowType.DEFAULT)
            }
        }
    }
}
