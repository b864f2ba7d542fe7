package com.tuya.smart.ipc.camera.autotesting.muitltype

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Makes and fills the rows of one item class for MultiTypeAdapter. */
abstract class ItemViewDelegate<T> {
    abstract fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: T)
}

/**
 * Shows items of several classes, each through the delegate registered for its class. The items
 * list is kept by reference: its owner may add to it and notify.
 */
class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<Any> = emptyList()
    private val types = mutableListOf<Class<*>>()
    private val delegates = mutableListOf<ItemViewDelegate<Any>>()

    fun <T> register(type: Class<T>, delegate: ItemViewDelegate<T>) {
        types.add(type)
        @Suppress("UNCHECKED_CAST")
        delegates.add(delegate as ItemViewDelegate<Any>)
    }

    override fun getItemViewType(position: Int) = types.indexOf(items[position].javaClass)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        delegates[viewType].onCreateViewHolder(LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        delegates[holder.itemViewType].onBindViewHolder(holder, items[position])

    override fun getItemCount() = items.size
}
