/*
 * A singleton function object that maps a QhUser to its id.
 */
package com.melnoto.newmeeting

import com.melnoto.meeting.classes.QhUser

object UserIdSelector : (QhUser) -> CharSequence {
    override fun invoke(u: QhUser): CharSequence {
        return u.id
    }

}
