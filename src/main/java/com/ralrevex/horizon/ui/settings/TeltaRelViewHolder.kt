/*
 * A RecyclerView view holder whose item view is also exposed as a LayoutContainer.
 */
package com.ralrevex.horizon.ui.settings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

internal open class TeltaRelViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
