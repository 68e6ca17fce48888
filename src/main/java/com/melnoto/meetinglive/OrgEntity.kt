package com.melnoto.meetinglive

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melnoto.meeting.common.QhOrg

class OrgEntity(org: QhOrg) : MultiItemEntity {
    val Org: QhOrg = org
    /**
     * Never changed from 0, so every org uses one view type.
     */
    private var itemType:Int = 0
    override fun getItemType(): Int {
        return itemType
    }
}
