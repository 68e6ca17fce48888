/*
 * Declares the chat calls: one to a user by id, one to everyone.
 */
package com.melnoto.meeting.interfaces

interface IChattingCenter {
    fun sendChatMsg(userid: String, msg: String)
    fun sendGroupMsg(msg: String)
}
