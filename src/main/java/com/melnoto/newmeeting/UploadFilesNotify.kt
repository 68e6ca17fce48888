package com.melnoto.newmeeting

/**
 * 上传文稿提示信息函数
 */

suspend fun uploadFilesNotify(notifyfunc: String.() -> Unit, msg: String) =
    notifyfunc.invoke(msg)
