/*
 * Binds welcome features into rows that show a title, a description and an icon. The description
 * is the feature's text when that is non-empty. Otherwise it is the feature's list joined as
 * bullet lines, and otherwise it is empty. PhoneFeatureAdapter subclasses this adapter and reuses
 * its holder creation and binding.
 */
package com.ralrevex.orionandroid.ui.startup.welcome

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralrevex.orionandroid.R
import app.welcome.WelcomeFeatureModel

open class FeatureAdapter(features: List<WelcomeFeatureModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Copying means later changes to the caller's list do not reach the adapter.
     */
    private val features: List<WelcomeFeatureModel> = ArrayList(features)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_welcome_base_item, parent, false)
        return FeatureViewHolder(view)
    }

    override fun onBindViewHolder(rvHolder: RecyclerView.ViewHolder, position: Int) {
        val feature = features[position]

        val description: String = when {
            feature.text.isNotEmpty() -> feature.text
            // For the list ["A","B"] the result is "· A\n· B". Each item after the first starts on
            // a new line.
            feature.list.isNotEmpty() -> {
                val set = StringBuilder()
                set.append(SET_DELIMITER)
                set.append(" ").append(feature.list[0])
                for (i in 1 until feature.list.size) {
                    set.append("\n").append(SET_DELIMITER)
                    set.append(" ").append(feature.list[i])
                }
                set.toString()
            }
            else -> ""
        }

        // Only the exact string "performance" selects the performance icon; every other value gets
        // the generic icon.
        val icon = if (PERFORMANCE == feature.icon) {
            R.drawable.ic_general_performance
        } else {
            R.drawable.ic_feature
        }

        (rvHolder as FeatureViewHolder).bindFeature(feature.title, description, icon)
    }

    override fun getItemCount(): Int {
        return features.size
    }

    companion object {
        const val SET_DELIMITER = "·"

        const val PERFORMANCE = "performance"
    }
}
