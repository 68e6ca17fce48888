/*
 * A RecyclerView that lists QhMeeting items through a swappable adapter and forwards item clicks,
 * long clicks and load-more requests to lambdas set by the caller. Assigning dataAdapter installs
 * it and wires the listeners, animation and empty view. The delegates are read only when an event
 * fires, so they can be set before or after the adapter. The data helpers change the adapter's
 * list in place and refresh the whole list, and do nothing while no adapter is set.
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

class JupiterMeetingListView(context: Context, attrs: AttributeSet) : RecyclerView(context,attrs) {

	public var OnItemClickDelegate:((QhMeeting) -> Unit)? = null
	public var OnItemLongClickDelegate:((View, QhMeeting) -> Unit)? = null
	/**
	 * The second argument is a completion callback: passing false also marks the end of the data,
	 * while true only finishes the current page.
	 */
	public var OnLoadMore:((list:JupiterMeetingListView,loadComplete:(Boolean)->Unit) -> Unit)? = null
	var showMenu: Boolean = false
	var mColumnWidth:Int = 100
	var dataAdapter: JupiterMeetingBaseAdapter? = null
		set(value){
			field = value
			initAdapter()
		}

	val allData:List<QhMeeting>?
		get(){
			return dataAdapter?.data
		}

	init {
		//读取属性
		val styleAttrs = context.obtainStyledAttributes(attrs, R.styleable.MeetingListView)
		showMenu = styleAttrs.getBoolean(R.styleable.MeetingListView_showmenu, false)
		styleAttrs.recycle()

		// Starts with a linear layout, so the span sizing in onMeasure applies only once a
		// GridLayoutManager is assigned.
		layoutManager = LinearLayoutManager(context)
	}

	private fun initAdapter(){


		adapter = dataAdapter

		dataAdapter?.run {
			setOnItemClickListener { adapter, _, position ->
				this@JupiterMeetingListView.OnItemClickDelegate?.let { it(adapter.data[position] as QhMeeting) }
			}

			setOnItemLongClickListener { adapter, view, position ->
				this@JupiterMeetingListView.OnItemLongClickDelegate?.let { it(view, adapter.data[position] as QhMeeting) }
				// Returning true marks the long click as consumed.
				return@setOnItemLongClickListener true
			}
		}

		dataAdapter?.loadMoreModule?.run {
			setOnLoadMoreListener{
				this@JupiterMeetingListView.OnLoadMore?.let { it(this@JupiterMeetingListView) {
					// Runs before the end check, so the loading state is cleared in both cases.
					dataAdapter?.loadMoreModule?.loadMoreComplete()
					if(!it){
						dataAdapter?.loadMoreModule?.loadMoreEnd(true)
					}
				} }
			}
		}
		dataAdapter?.adapterAnimation = SlideInLeftAnimation()

		dataAdapter?.setEmptyView(R.layout.view_empty_meetings)
	}

	override fun onMeasure(widthSpec: Int, heightSpec: Int) {
		super.onMeasure(widthSpec, heightSpec)

		// 计算总跨度数量
		if (layoutManager  is GridLayoutManager)
		{
			// 设置新的跨度大小
			if (mColumnWidth > 0)
			{
				(layoutManager!! as GridLayoutManager).spanCount = Math.max(1, measuredWidth / mColumnWidth)
			}
		}
	}

	fun notifyDataChanged(){
		dataAdapter?.notifyDataSetChanged()
	}

	fun clearDatas(){
		dataAdapter?.data?.clear()
		dataAdapter?.notifyDataSetChanged()
	}

	/**
	 * Clears the list and then refills it through add, so the list is refreshed once.
	 */
	fun replaceDatas(meetings:List<QhMeeting>){
		dataAdapter?.data?.clear()
		add(meetings)
	}

	fun add(vararg meetings:List<QhMeeting>){
		for(list in meetings) {
			dataAdapter?.data?.addAll(list)
		}
		dataAdapter?.notifyDataSetChanged()
	}

	fun add(meeting:QhMeeting){
		dataAdapter?.addData(meeting)
		dataAdapter?.notifyDataSetChanged()
	}

	fun remove(meeting:QhMeeting){
		dataAdapter?.remove(meeting)
		dataAdapter?.notifyDataSetChanged()
	}
}
