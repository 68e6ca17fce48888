/*
 * Subclass of WhiteBoardComp that adds nothing and behaves exactly like it.
 */
package com.melnoto.meeting.plugins

import android.content.Context

class WhiteBoardPlugin(context: Context) : WhiteBoardComp(context) {

}
