/*
 * Shows residue items as rows with an icon, title, content text and a checkbox. Each row's
 * checkbox is set from the item's checked flag when the row is bound. A tap does not change the
 * flag; it only passes the view and the row's current position to the one listener. A changed flag
 * therefore shows only after that row is bound again, for example through replaceItems.
 */
package core.clean.app.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvibex.shunjian.R
import com.dalvibex.shunjian.model.ResiduCleanModel

/** The residue items with their tick; a tap is handed to the listener. */
class ResidueAdapter(items: List<ResiduCleanModel>) : RecyclerView.Adapter<ResidueAdapter.Holder>() {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * A mutable copy of the constructor's list; it is public, so callers can read or change it
     * directly, and every binding reads from it.
     */
    val items: MutableList<ResiduCleanModel> = items.toMutableList()
    /**
     * Null until setOnItemClickListener is called; taps before then do nothing.
     */
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /** Puts newItems in place of the list (append = true keeps the current items in front). */
    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(newItems: List<ResiduCleanModel>, append: Boolean) {
        // Without append the old rows are dropped first: with 3 items and 2 new ones, append gives
        // 5 rows and replace gives 2.
        if (!append) items.clear()
        items.addAll(newItems)
        // Redraws every row, because both modes can shift all positions.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_residue, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.drawableResource)
        holder.title.text = item.title
        holder.content.text = item.content
        holder.check.isChecked = item.checked
        // The position is read when the tap happens, not when the row is bound, so a row that
        // moved since binding reports its current index; while the adapter is updating it can be
        // RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener { listener?.onItemClick(it, holder.adapterPosition) }
    }

    /**
     * Looks up the four child views once, when the row is created; each later binding reuses them.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_residue_icon)
        val title: TextView = view.findViewById(R.id.tv_residue_title)
        val content: TextView = view.findViewById(R.id.tv_residue_content)
        val check: CheckBox = view.findViewById(R.id.cb_residue)
    }
}
