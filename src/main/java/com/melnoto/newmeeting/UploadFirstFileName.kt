/*
 * Passes the first file's name to the callback, and an empty list throws.
 */
package com.melnoto.newmeeting

import java.io.File

internal fun uploadFirstFileName(callback: (String) -> Unit, u: ArrayList<File>) {
    callback(u[0].name)
}
