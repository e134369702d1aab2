package com.ralrevex.orionandroid.ui.startup.welcome

import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.ralrevex.orionandroid.R

import kotlinx.android.extensions.LayoutContainer

class FeatureViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    /**
     * The layout must hold featureTitle, featureDescription and an AppCompatImageView with
     * R.id.icon. The views are looked up again on every bind.
     */
    fun bindFeature(title: String?, description: String, @DrawableRes iconRes: Int) {
        containerView.findViewById<TextView>(R.id.featureTitle).text = title
        containerView.findViewById<TextView>(R.id.featureDescription).text = description
        containerView.findViewById<AppCompatImageView>(R.id.icon).setImageResource(iconRes)
    }
}
