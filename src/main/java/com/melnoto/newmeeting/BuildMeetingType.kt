/*
 * Fixed set of seven constants, INFO first and SUC last, in declaration order.
 */
package com.melnoto.newmeeting

enum class BuildMeetingType{
    INFO,
    INFO2,
    DOC,
    USER,
    ROOM,
    PROCESSING,
    SUC,
}
