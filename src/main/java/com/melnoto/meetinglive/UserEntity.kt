/*
 * Wraps a QhUser as item type 1, which the adapter renders as a user row, along with a selection
 * flag.
 */
package com.melnoto.meetinglive

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melnoto.meeting.classes.QhUser

class UserEntity(val user: QhUser): MultiItemEntity {
    var isSelected = false
    override val itemType: Int
        get() = 1
}
