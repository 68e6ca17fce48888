/*
 * Named group with a creator id; users stays null until a list is assigned.
 */
package com.melnoto.meeting.classes

class QhGroup : QhBaseDbObj() {
    var name = ""
    var creatorId = ""
    var users: List<QhUser>? = null

}
