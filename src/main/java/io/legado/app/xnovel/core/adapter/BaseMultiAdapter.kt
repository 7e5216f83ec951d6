/*
 * A RecyclerView adapter whose rows come from the public data list. Delegates are registered by
 * item type, and each row's type picks the delegate that supplies its layout and binds it.
 */
package io.legado.app.xnovel.core.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder

/**
 * Routes each item, by the type [itemTypeOf] gives it, to the delegate of that item type.
 */
class BaseMultiAdapter<T>(private val itemTypeOf: (T) -> Int) : RecyclerView.Adapter<BaseViewHolder>() {

    val data = ArrayList<T>()
    private val delegates = SparseArray<BaseMultiAdapterDelegate<T>>()

    fun addDelegate(delegate: BaseMultiAdapterDelegate<T>) {
        // A later delegate with the same item type replaces the earlier one.
        delegates.put(delegate.getItemType(), delegate)
    }

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int) = itemTypeOf(data[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // A view type with no registered delegate gives null here. Every type that itemTypeOf can
        // return needs a delegate added first.
        val view = LayoutInflater.from(parent.context).inflate(delegates[viewType].getLayoutId(), parent, false)
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The holder's view type was fixed when it was created, so a recycled holder is bound by
        // the delegate it was built for.
        delegates[holder.itemViewType].convert(holder, data[position])
    }
}
