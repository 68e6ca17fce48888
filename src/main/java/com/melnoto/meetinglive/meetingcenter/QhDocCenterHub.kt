/*
 * Connects to a SignalR hub whose URL comes from application metadata and forwards document
 * progress and conversion results to two optional callbacks. start builds a fresh connection,
 * binds both handlers, then starts it and registers the meeting id. stop closes the connection
 * that start last built.
 */
package com.melnoto.meetinglive.meetingcenter

import android.app.Application

import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import com.microsoft.signalr.TransportEnum
import com.melnoto.meeting.utils.MeetingConst
import com.melnoto.meeting.utils.getMetaString

import io.reactivex.rxjava3.core.Completable

import java.util.concurrent.TimeUnit

class QhDocCenterHub(app:Application) {
    var onDocProcess: ((String,String,Int) -> Unit)? = null
    var onDocCompleted: ((String,Int) -> Unit)? = null

    private val FHubUrl:String = app.getMetaString(MeetingConst.DOCUMENT_HUB_URL)
    private var  FHub:HubConnection? = null
    fun stop(){
        FHub?.close()
    }

    fun start(meetingid:String){
        FHub = HubConnectionBuilder.create(FHubUrl)
            .withTransport(TransportEnum.ALL)
            .build()

        // Handlers are bound before the connection starts, so messages arriving right after it
        // opens already have a handler.
        FHub!!.on("DocProcess",{ guid,name,process ->

            onDocProcess?.invoke(guid,name,process)

        },String::class.java,String::class.java,Int::class.java)
        FHub!!.on("DocConverted",{ guid,ret ->

            onDocCompleted?.invoke(guid,ret)

        },String::class.java,Int::class.java)

        // This blocks the calling thread for up to five seconds. runCatching absorbs any failure,
        // so start returns normally even when the hub cannot be reached.
        runCatching {
            FHub!!.start()
                .andThen(Completable.fromAction {
                    FHub?.send("RegisterEvents",meetingid)
                })
                .doOnError {

                }
                .blockingAwait(5,TimeUnit.SECONDS)
        }
    }


}
