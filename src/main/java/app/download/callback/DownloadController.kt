/*
 * Contract for starting a URL download and attaching a listener for its events.
 */
package app.download.callback

interface DownloadController {
    fun setListener(downloadListener: DownloadListener)
    fun start(url: String)
}
