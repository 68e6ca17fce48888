/*
 * Wraps a QhOrg as a multi-item list entry; every instance reports item type 0.
 */
package com.melnoto.meetinglive

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melnoto.meeting.common.QhOrg

class OrgEntity(org: QhOrg) : MultiItemEntity {
    val org: QhOrg = org
    override val itemType:Int = 0
}
