/*
 * Binds a fixed list of MiniStatement entries to rows of item_mini_statement. onCreateViewHolder
 * inflates a row and keeps its three text views in a StatementViewHolder, and onBindViewHolder
 * fills them for the given position. Each amount is colored by its entry's transaction type.
 */
package com.lordafen.aepssdk.ui.statement

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.data.MiniStatement

class StatementAdapter(private val context: Context, private var statements: List<MiniStatement>) :
    RecyclerView.Adapter<StatementAdapter.StatementViewHolder>() {
    override fun getItemCount(): Int = statements.size

    @SuppressLint("DefaultLocale")
    override fun onBindViewHolder(holder: StatementViewHolder, position: Int) {
        val statement = statements[position]

        holder.dateTextView.text = statement.date
        holder.narrationTextView.text = statement.narration
        holder.amountTextView.text = statement.amount
        // The comparison ignores case, so "DR", "Dr" and "dr" all show in red; every other value
        // is shown in green.
        val isDr = statement.txnType.lowercase() == "dr"
        holder.amountTextView.setTextColor(if (isDr) ResourcesCompat.getColor(
            context.resources,
            R.color.aeps_red,
            null
        ) else ResourcesCompat.getColor(context.resources, R.color.aeps_green, null)
        )

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): StatementViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself, but the parent is still
        // passed so the row's layout params are resolved against it.
        val root = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_mini_statement, viewGroup, false)
        return StatementViewHolder(root)

    }

    /**
     * Looks up the row's views once per holder, so binding does not repeat findViewById.
     */
    class StatementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var dateTextView: TextView = itemView.findViewById(R.id.dateTextView)
        var narrationTextView: TextView = itemView.findViewById(R.id.narrationTextView)
        var amountTextView: TextView = itemView.findViewById(R.id.amountTextView)

    }
}
