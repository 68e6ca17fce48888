package com.melnoto.newmeeting.controls

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.melnoto.newmeeting.databinding.JupiterItemSpinnerUserBinding

/**
 * 最大参会人数下拉框的适配器：每一项显示其 content
 */
class MaxUsersSpinnerAdatpter(
    private val context: Context,
    private val items: List<MaxUserSpinnerItem>
) : BaseAdapter() {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): MaxUserSpinnerItem = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = if (convertView == null)
            JupiterItemSpinnerUserBinding.inflate(LayoutInflater.from(context), parent, false)
        else JupiterItemSpinnerUserBinding.bind(convertView)
        binding.txtTitle.text = items[position].content
        return binding.root
    }

    /**
     * The index of the item whose count is [count] (users); the first item when none has it.
     */
    fun getItemPosition(count: Int): Int {
        val index = items.indexOfFirst { it.count == count }
        return if (index >= 0) index else 0
    }
}
