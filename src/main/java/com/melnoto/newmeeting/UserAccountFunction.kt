/*
 * Maps a user to its account, used as the joinToString transform above.
 */
package com.melnoto.newmeeting

import com.melnoto.meeting.classes.QhUser

internal object UserAccountFunction : (QhUser) -> CharSequence {
    override fun invoke(u: QhUser): CharSequence {
        return u.account
    }
}
