/*
 * Shows one level of an organization tree as a list of org rows and user rows, with a placeholder
 * that shows loading, empty or error. Tapping an org hands it to onChangeOrg, whose completion
 * callback clears the list and refills it with that level's orgs and users. Tapping a user toggles
 * its selection and reports the change through onSelected or onDeselected. The selection flag
 * lives on each UserEntity in the adapter data, so it is lost whenever the list is cleared. reset
 * sets the placeholder to loading, the add methods set it to empty, and loaderror sets it to
 * error.
 */
package com.melnoto.meetinglive

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melnoto.meeting.classes.QhUser
import com.melnoto.meeting.common.QhOrg

class OrgUserListView(context: Context, attrs: AttributeSet?): RecyclerView(context, attrs) {
    /**
     * 改变单位的时候
     */
    var onChangeOrg: ((org: QhOrg, complete: (orgs: List<QhOrg>?, users: List<QhUser>?) -> Unit) -> Unit)? = null
    /**
     * 选定一个用户的时候
     */
    var onSelected: ((user: QhUser) -> Unit)? = null
    /**
     * 取消选定
     */
    var onDeselected: ((user: QhUser) -> Unit)? = null

    constructor(context: Context): this(context, null)

    /**
     * Adapter placeholder, shown only while the adapter data is empty.
     */
    private val FEmptyView = FyLoadingEmptyView(context)
    private val FAdapter: OrgUserAdapter = OrgUserAdapter()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = FAdapter
        addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        FAdapter.setOnItemClickListener { adapter, _, position ->
            when ((adapter.getItem(position) as MultiItemEntity).itemType) {
                0 -> {
                    val org = (adapter.getItem(position) as OrgEntity).org
                    onChangeOrg?.invoke(org) { orgs, users ->
                        //回调
                        FEmptyView.LoadingStatus = FyLoadingEmptyView.HqLoadingStatus.Loading
                        // If both lists are null, the list stays empty and the placeholder keeps
                        // showing Loading.
                        clear()
                        orgs?.let { this.addOrgs(it) }
                        users?.let { this.addUsers(it) }
                    }
                }
                else -> {
                    val item = (adapter.getItem(position) as UserEntity)
                    // Toggles the flag on the entity, then notifies the listener, so a listener
                    // that reads getSelectedUsers already sees the new state.
                    if (item.isSelected) {
                        item.isSelected = false
                        onDeselected?.invoke(item.user)
                    } else {
                        item.isSelected = true
                        onSelected?.invoke(item.user)
                    }
                    FAdapter.notifyItemChanged(position)
                }
            }
        }
        FAdapter.setEmptyView(FEmptyView)
        FEmptyView.LoadingStatus = FyLoadingEmptyView.HqLoadingStatus.Loading
    }

    /**
     * Unlike reset, this leaves the placeholder status unchanged.
     */
    fun clear() {
        FAdapter.data.clear()
        FAdapter.notifyDataSetChanged()
    }

    /**
     * Appends rows without clearing. The status becomes Empty even for an empty list, so an empty
     * level shows the empty view rather than a spinner.
     */
    fun addOrgs(orgs: List<QhOrg>) {
        orgs.forEach {
            FAdapter.addData(OrgEntity(it))
        }
        FAdapter.notifyDataSetChanged()
        FEmptyView.LoadingStatus = FyLoadingEmptyView.HqLoadingStatus.Empty
    }

    fun addUsers(users: List<QhUser>) {
        users.forEach {
            FAdapter.addData(UserEntity(it))
        }
        FAdapter.notifyDataSetChanged()
        FEmptyView.LoadingStatus = FyLoadingEmptyView.HqLoadingStatus.Empty
    }

    fun loaderror() {
        FEmptyView.LoadingStatus = FyLoadingEmptyView.HqLoadingStatus.Error
    }

    /**
     * Counts org and user rows together.
     */
    fun getItemCount(): Int {
        return FAdapter.data.size
    }

    fun reset() {
        FAdapter.data.clear()
        FAdapter.notifyDataSetChanged()
        FEmptyView.LoadingStatus = FyLoadingEmptyView.HqLoadingStatus.Loading
    }

    fun select(user: QhUser) {
        // Matches on id and marks only the first match. This method does not call onSelected.
        val item = FAdapter.data.firstOrNull { it.itemType == 1 && (it as UserEntity).user.id == user.id }
        item?.let {
            (item as UserEntity).isSelected = true
            val position = FAdapter.getItemPosition(item)
            if (position >= 0) {
                FAdapter.notifyItemChanged(position)
            }
        }
    }

    fun deSelect(user: QhUser) {
        // Matches with ==, so the result depends on how QhUser defines equality, unlike select,
        // which compares ids.
        val item = FAdapter.data.firstOrNull { it.itemType == 1 && (it as UserEntity).user == user }
        item?.let {
            (item as UserEntity).isSelected = false
            val position = FAdapter.getItemPosition(item)
            if (position >= 0) {
                FAdapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Keeps the list order.
     */
    fun getSelectedUsers(): List<QhUser> {
        return FAdapter.data.filter {
            it.itemType == 1 && (it as UserEntity).isSelected
        }.map {
            (it as UserEntity).user
        }
    }


}
