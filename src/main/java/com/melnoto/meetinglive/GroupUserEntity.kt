/*
 * Wraps a user under its group as a list row of item type 1. isSelected controls whether the row's
 * select icon is visible.
 */
package com.melnoto.meetinglive

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melnoto.meeting.classes.QhGroup
import com.melnoto.meeting.classes.QhUser

class GroupUserEntity(val group: QhGroup, val user: QhUser) : MultiItemEntity {
    override val itemType: Int
        get() = 1

    var isSelected: Boolean = false

}
