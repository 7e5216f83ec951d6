/*
 * Stand-in for BaseRecyclerViewAdapterHelper's view holder (not served here).
 */
package com.chad.library.adapter.base

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun <T : View> getView(id: Int): T = itemView.findViewById(id)!!

    fun setText(id: Int, text: CharSequence?): BaseViewHolder {
        getView<TextView>(id).text = text
        return this
    }

    /** Invisible, not gone, when [visible] is false. */
    fun setVisible(id: Int, visible: Boolean): BaseViewHolder {
        getView<View>(id).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        return this
    }
}
