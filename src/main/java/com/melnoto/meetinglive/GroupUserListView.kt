/*
 * Shows a vertical list of either groups or the users of one group, with a placeholder that can
 * show loading, empty or error. Tapping a group hands it to onChangeGroup together with a
 * callback, and that callback rebuilds the list from the groups and users the owner returns.
 * Tapping a user flips its selection and reports the change through onSelected or onDeselected.
 * The placeholder starts as Loading, switches to Empty once groups or users are added, and
 * switches to Error through loaderror.
 */
package com.melnoto.meetinglive

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melnoto.meeting.classes.QhGroup
import com.melnoto.meeting.classes.QhUser

class GroupUserListView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {

    val FEmptyView: FyLoadingEmptyView = FyLoadingEmptyView(context)
    /**
     * Receives the tapped group and a callback, and the owner is expected to load that group's
     * contents and call the callback with its subgroups and users, either of which may be null.
     */
    var onChangeGroup: ((QhGroup, (List<QhGroup>?, List<QhUser>?) -> Unit) -> Unit)? = null
    var onSelected: ((QhUser) -> Unit)? = null
    var onDeselected: ((QhUser) -> Unit)? = null

    private val FAdapter: GroupUserAdapter = GroupUserAdapter()

    constructor(context: Context) : this(context, null)

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = FAdapter
        addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        FAdapter.setOnItemClickListener { adapter, view, position ->
            val entity = adapter.getItem(position) as MultiItemEntity
            // item type 0 is a group, anything else is a user
            if (entity.itemType == 0) {
                val group = (adapter.getItem(position) as GroupEntity).group
                onChangeGroup?.invoke(group) { groups, users ->
                    FEmptyView.LoadingStatus = FyLoadingEmptyView.HqLoadingStatus.Loading
                    this.clear()
                    if (groups != null) {
                        addGroups(groups)
                    }
                    if (users != null) {
                        addUsers(group, users)
                    }
                }
            } else {
                val user = (adapter.getItem(position) as GroupUserEntity)
                // Selection is stored on the entity itself, so after flipping it only this one row
                // needs rebinding.
                if (user.isSelected) {
                    user.isSelected = false
                    onDeselected?.invoke(user.user)
                } else {
                    user.isSelected = true
                    onSelected?.invoke(user.user)
                }
                FAdapter.notifyItemChanged(position)
            }
        }

        FAdapter.setEmptyView(FEmptyView)
        FEmptyView.LoadingStatus = FyLoadingEmptyView.HqLoadingStatus.Loading
    }

    /**
     * Group rows are skipped, so a list with no users at all counts as fully selected.
     */
    private fun isSelectedAll(): Boolean {
        var result = true
        val entities = FAdapter.data
        entities.forEach {
            if (it is GroupUserEntity) {
                if (!it.isSelected) {
                    result = false
                }
            }
        }
        return result
    }

    /**
     * Toggles every user as a block: if all users are selected they are all deselected, otherwise
     * they all become selected. The matching callback fires once for each user, including users
     * whose state did not change.
     */
    fun selectAllOrNot() {
        val isSelected = isSelectedAll()
        val items = FAdapter.data
        items.forEach {
            if (it is GroupUserEntity) {
                it.isSelected = !isSelected
                //callback
                if (it.isSelected) {
                    onSelected?.invoke(it.user)
                } else {
                    onDeselected?.invoke(it.user)
                }
            }
        }
        FAdapter.notifyDataSetChanged()
    }

    fun clear() {
        FAdapter.data.clear()
        FAdapter.notifyDataSetChanged()
    }

    fun addGroups(groups: List<QhGroup>) {
        groups.forEach {
            FAdapter.addData(GroupEntity(it))
        }
        FAdapter.notifyDataSetChanged()
        // Once this runs with an empty groups list, the placeholder shows Empty instead of
        // Loading.
        FEmptyView.LoadingStatus = FyLoadingEmptyView.HqLoadingStatus.Empty
    }

    fun addUsers(group: QhGroup, users: List<QhUser>) {
        users.forEach {
            FAdapter.addData(GroupUserEntity(group, it))
        }
        FAdapter.notifyDataSetChanged()
        FEmptyView.LoadingStatus = FyLoadingEmptyView.HqLoadingStatus.Empty
    }

    fun loaderror() {
        FEmptyView.LoadingStatus = FyLoadingEmptyView.HqLoadingStatus.Error
    }

    fun reset() {
        FAdapter.data.clear()
        FAdapter.notifyDataSetChanged()
        FEmptyView.LoadingStatus = FyLoadingEmptyView.HqLoadingStatus.Loading
    }

    fun select(user: QhUser) {
        // Matches the user by id, whereas deSelect compares whole QhUser objects with ==. Neither
        // method fires onSelected or onDeselected.
        val entity = FAdapter.data.firstOrNull { it.itemType == 1 && (it as GroupUserEntity).user.id == user.id }
        if (entity != null) {
            (entity as GroupUserEntity).isSelected = true
            val index = FAdapter.getItemPosition(entity)
            if (index >= 0) {
                FAdapter.notifyItemChanged(index)
            }
        }
    }

    fun deSelect(user: QhUser) {
        val entity = FAdapter.data.firstOrNull { it.itemType == 1 && (it as GroupUserEntity).user == user }
        if (entity != null) {
            (entity as GroupUserEntity).isSelected = false
            val index = FAdapter.getItemPosition(entity)
            if (index >= 0) {
                FAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Returns only user rows (item type 1) that are selected, in list order.
     */
    fun getSelectedUsers(): List<QhUser> {
        return FAdapter.data.filter {
            it.itemType == 1 && (it as GroupUserEntity).isSelected
        }.map { (it as GroupUserEntity).user }
    }

}
