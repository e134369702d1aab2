/*
 * Shows one block of terms text in a RecyclerView. The item count is fixed at 1, and each bind
 * copies the current terms string into that single row.
 */
package com.ralrevex.orionandroid.ui.settings.terms

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralrevex.orionandroid.R

class ReplayTermsAdapter : RecyclerView.Adapter<ReplayTermsAdapter.TermsViewHolder>() {
    var terms: String = ""
        set(value) {
            field = value
            // The whole data set is invalidated on every assignment, so the one row rebinds with
            // the new text.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): TermsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.view_term_of_service_text, parent, false)
        return TermsViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: TermsViewHolder, pos: Int) {
        viewHolder.termsText.text = terms
    }

    override fun getItemCount(): Int {
        return 1
    }

    class TermsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The root view of the inflated layout must itself be a TextView, or this cast throws.
         */
        val termsText: TextView = itemView as TextView
    }
}
