/*
 * Holds a file to upload together with a mutable progress counter.
 */
package com.melnoto.meetinglive

import java.io.File

class UploadFile {
    var file: File? = null
    var progress = 0


}
