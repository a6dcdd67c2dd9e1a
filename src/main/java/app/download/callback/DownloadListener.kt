/*
 * Callbacks a download reports: preparing, integer progress, success with the target file, or a
 * failure message.
 */
package app.download.callback

import java.io.File

interface DownloadListener {
    fun onProgress(progress: Int)
    fun onSuccess(target: File)
    fun onFailure(errTips: String)
    fun onPrepare()
}
