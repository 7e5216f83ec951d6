package io.legado.app.xnovel.core.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder

/**
 * Binds the items of one item type for a [BaseMultiAdapter].
 */
abstract class BaseMultiAdapterDelegate<T>(val adapter: RecyclerView.Adapter<*>) {

    /**
     * The key BaseMultiAdapter files this delegate under. It must equal what itemTypeOf gives this
     * delegate's items.
     */
    abstract fun getItemType(): Int

    abstract fun getLayoutId(): Int

    abstract fun convert(helper: BaseViewHolder, item: T)
}
