/*
 * RecyclerView adapter over the given list of feature models. Each row inflates
 * adapter_welcome_base_item into a FeatureViewHolder and is filled with the model's title,
 * description and icon.
 */
package com.ralrevex.orionandroid.ui.startup.welcome.eos

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralrevex.orionandroid.R
import app.fragment.inflateView
import com.ralrevex.orionandroid.ui.startup.welcome.FeatureViewHolder
import app.welcome.EosWelcomeFeatureModel

class EosWelcomeFeaturesAdapter(
        private val features: List<EosWelcomeFeatureModel>
) : RecyclerView.Adapter<FeatureViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        // There is only one row type, so viewType is ignored.
        return FeatureViewHolder(parent.inflateView(R.layout.adapter_welcome_base_item))
    }

    override fun getItemCount(): Int = features.size

    override fun onBindViewHolder(featureViewHolder: FeatureViewHolder, position: Int) {
        // position is expected to lie between 0 and features.size - 1, matching the count that
        // getItemCount reports.
        val feature = features[position]
        featureViewHolder.bindFeature(feature.title, feature.description, feature.iconRes)
    }
}
