/*
 * A RecyclerView for meeting lists that accepts any MeetingBaseAdapter and routes its click,
 * long-click and load-more events to public delegate properties. Only assigning dataAdapter
 * installs the adapter and its listeners. The delegates are read when an event fires, so they can
 * be set before or after that assignment. The data helpers change the adapter's list and then
 * refresh all rows; with no adapter set, they do nothing.
 */
package com.melnoto.meetinglive

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.animation.SlideInLeftAnimation
import com.melnoto.meeting.classes.QhMeeting
import com.melnoto.meetingui.base.R

class MeetingListView(
    cxt: Context,
    attrs: AttributeSet
): RecyclerView(cxt, attrs){

    var OnItemClickDelegate: ((QhMeeting)->Unit)? = null
    var OnItemLongClickDelegate: ((View, QhMeeting)->Unit)? = null
    var OnLoadMore : ((MeetingListView, (Boolean)->Unit)->Unit)? = null
    var showMenu: Boolean = false

    init{
        val ta = cxt.obtainStyledAttributes(attrs, R.styleable.MeetingListView)
        // Comes from the showmenu XML attribute and is false when the attribute is missing.
        showMenu = ta.getBoolean(R.styleable.MeetingListView_showmenu, false)
        ta.recycle()

        // Starts as a linear list; the span sizing in onMeasure only takes effect if a
        // GridLayoutManager replaces this one.
        setLayoutManager(LinearLayoutManager(cxt))
    }

    var dataAdapter: MeetingBaseAdapter? = null
    set(value) {
        field = value
        initAdapter()
    }

    val allData: List<QhMeeting>?
        get() {
            return dataAdapter?.data
        }

    private fun initAdapter() {
        setAdapter(dataAdapter)
        // item点击监听
        dataAdapter?.setOnItemClickListener { adapter, _, position ->
            OnItemClickDelegate?.invoke((adapter.data[position] as QhMeeting))
        }
        dataAdapter?.setOnItemLongClickListener { adapter, view, position ->
            OnItemLongClickDelegate?.invoke(view, (adapter.data[position] as QhMeeting))
            // Returning true consumes the long press, so no normal click follows it.
            true
        }
        // 加载更多
        dataAdapter?.loadMoreModule?.setOnLoadMoreListener {
            // 回调时结束本次加载,没有更多数据时结束加载更多
            OnLoadMore?.invoke(this, { result ->
                dataAdapter?.loadMoreModule?.loadMoreComplete()
                if (!result) {
                    dataAdapter?.loadMoreModule?.loadMoreEnd(true)
                }
            })
        }

        dataAdapter?.adapterAnimation = SlideInLeftAnimation()

        // empty view
        dataAdapter?.setEmptyView(R.layout.view_empty_meetings)
    }

    var mColumnWidth: Int = 100
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        layoutManager?.let{
            if (it is GridLayoutManager) {
                if (mColumnWidth > 0) {
                    // For example, a width of 1080 with a column width of 100 gives 10 spans, and
                    // a width of 80 still gives 1. A column width of zero or less leaves the span
                    // count unchanged.
                    it.spanCount = Math.max(1, measuredWidth / mColumnWidth)
                }
            }
        }
    }

    fun notifyDataChanged() {
        dataAdapter?.notifyDataSetChanged()
    }

    //清空数据
    fun clearDatas(){
        dataAdapter?.data?.clear()
        dataAdapter?.notifyDataSetChanged()
    }

    //定义替换数据
    fun replaceDatas(meetings: List<QhMeeting>) {
        dataAdapter?.data?.clear()
        // Goes through the vararg overload, so the list is cleared and refilled before one full
        // refresh.
        add(meetings)
    }

    //定义添加数据
    fun add(vararg meetings: List<QhMeeting>){
        meetings.forEach{
            dataAdapter?.data?.addAll(it)
        }
        dataAdapter?.notifyDataSetChanged()
    }

    fun add(meeting: QhMeeting) {
        dataAdapter?.addData(meeting)
        dataAdapter?.notifyDataSetChanged()
    }

    fun remove(meeting: QhMeeting) {
        dataAdapter?.remove(meeting)
        dataAdapter?.notifyDataSetChanged()
    }
}
