/*
 * Wraps a group as a list row of item type 0, which GroupUserAdapter maps to the group layout.
 */
package com.melnoto.meetinglive

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melnoto.meeting.classes.QhGroup

class GroupEntity(val group: QhGroup) : MultiItemEntity {
    override val itemType: Int
        get() = 0

}
