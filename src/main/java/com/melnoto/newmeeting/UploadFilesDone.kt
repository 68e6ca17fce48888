/*
 * Calls ondone only when the uploaded count equals the total; otherwise nothing happens.
 */
package com.melnoto.newmeeting

import kotlin.jvm.internal.Ref

/**
 * 上传文稿完成收尾函数
 */
suspend fun uploadFilesDone(cnt: Ref.IntRef, totle: Ref.IntRef, ondone: () -> Unit) {
    if (cnt.element == totle.element) {
        ondone.invoke()
    }
}
