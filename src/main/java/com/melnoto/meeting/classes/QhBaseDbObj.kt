/*
 * Serializable base giving each subclass a mutable string id, empty by default.
 */
package com.melnoto.meeting.classes

import java.io.Serializable

abstract class QhBaseDbObj : Serializable {
    var id = ""
}
