/*
 * Downloads one file over HTTP on a background AsyncTask and reports its progress both through a
 * status-bar notification and a DownloadListener. A client binds, receives a DownloadBinder, and
 * should call setListener before start, because each task stage reads downloadListener when it
 * runs. onPreExecute creates the channel, builder and manager through showNotification,
 * onProgressUpdate refreshes that notification through updateProgress, and onPostExecute moves the
 * temporary file onto its final name and stops the service. onFailure is the only listener
 * callback invoked from the worker thread, while onPrepare, onProgress and onSuccess come from
 * AsyncTask's main-thread callbacks.
 */
package company.knowin.android.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.AsyncTask
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.util.FileUtils
import app.util.LogUtils
import com.xcy.zj.R
import app.download.callback.DownloadController
import app.download.callback.DownloadListener
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.io.IOException

class DownloadService : Service() {

    private var notificationManager: NotificationManagerCompat? = null
    private var builder: NotificationCompat.Builder? = null
    private var downloadListener: DownloadListener? = null
    /**
     * Highest percent shown so far. It is only ever raised, so the many 1024-byte reads that round
     * to the same percent cause no extra notify or onProgress calls.
     */
    private var currentProgress: Int = 0
    private var notification: Notification? = null

    override fun onBind(intent: Intent?): IBinder? {
        return DownloadBinder()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopSelf()
        notificationManager?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id is the package name, matching the id used for the builder and the
                // channel created in showNotification.
                it.deleteNotificationChannel(packageName)
            }
            it.cancelAll()
        }
    }

    /**
     * Must run before updateProgress, because it is the only place that creates builder and
     * notificationManager. Until then updateProgress does nothing.
     */
    fun showNotification(context: Context) {
        notificationManager = NotificationManagerCompat.from(context)
        builder = NotificationCompat.Builder(context, packageName)
        notificationManager?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    packageName,
                    "release",
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply {
                    enableLights(true)
                    lightColor = Color.RED
                    setShowBadge(true)
                    // With no channel sound, the repeated progress notifications stay silent on
                    // Android O and later.
                    setSound(null, null)
                }
                it.createNotificationChannel(channel)
            }
        }
        builder?.let {
            it.setSmallIcon(R.mipmap.ic_launcher)
            it.setContentTitle(getString(R.string.version_update_notification_title))
            it.setContentText(getString(R.string.version_update_percent, 0))
            it.setProgress(100, 0, false)
            notification = it.build()
        }
        notification?.let {
            // The launcher icon resource id serves as the notification id, so updateProgress
            // replaces this notification rather than adding a new one.
            notificationManager?.let { m ->
                m.notify(R.mipmap.ic_launcher, it)
            }
        }
    }

    fun updateProgress(progress: Int) {
        builder?.let {
            it.setContentTitle(getString(R.string.version_update_notification_title))
            it.setContentText(getString(R.string.version_update_percent, progress))
            it.setProgress(100, progress, false)
            notification = it.build()
        }
        notification?.let {
            notificationManager?.let { m ->
                m.notify(R.mipmap.ic_launcher, it)
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    inner class DownloadAsync : AsyncTask<String, Int, File?>() {
        private var downloadedFile: File? = null
        /**
         * params[0] is the URL. If a file with the URL's last path segment already exists, it is
         * returned without any network access, and onPostExecute then renames that file onto
         * itself.
         */
        override fun doInBackground(vararg params: String?): File? {
            try {
                val url = URL(params[0])
                val documentsDirectory =
                    FileUtils.getDocumentsDirectory(this@DownloadService)
                // Local file named after the last path segment of the URL
                val finalFile = File(
                    documentsDirectory!!.absolutePath +
                            File.separator +
                            url.toString().substring(url.toString().lastIndexOf("/") + 1)
                )
                // Set before either return, so onPostExecute can rely on it whenever the result is
                // non-null.
                downloadedFile = finalFile
                if (finalFile.exists()) {
                    return finalFile
                }
                // Download into a temporary file named by the current time
                val destinationDirectory =
                    FileUtils.getDocumentsDirectory(this@DownloadService)
                val destinationFile = File(
                    destinationDirectory!!.absolutePath +
                            File.separator +
                            System.currentTimeMillis().toString()
                )
                val urlConnection = url.openConnection()
                urlConnection.connectTimeout = 5000
                val inputStream = urlConnection.getInputStream()
                val fileOutputStream = FileOutputStream(destinationFile)
                val bufferedInputStream = BufferedInputStream(inputStream)
                val byteArray = ByteArray(1024)
                var downloadPercent: Int
                val streamTotal: Int = urlConnection.contentLength
                var streamNumber = 0
                var num = bufferedInputStream.read(byteArray)
                while (num != -1) {
                    streamNumber += num
                    // For example, with a contentLength of 2048, the first 1024-byte read gives
                    // 1024 * 1.0 / 2048 * 100 = 50.
                    downloadPercent = (streamNumber * 1.0 / streamTotal * 100).toInt()
                    fileOutputStream.write(byteArray, 0, num)
                    publishProgress(downloadPercent)
                    num = bufferedInputStream.read(byteArray)
                }
                fileOutputStream.flush()
                fileOutputStream.close()
                bufferedInputStream.close()
                inputStream.close()
                return destinationFile
            } catch (e: IOException) {
                e.message?.let {
                    downloadListener?.onFailure(it)
                }
                return null
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
            downloadListener?.onPrepare()
            showNotification(this@DownloadService)
        }

        override fun onProgressUpdate(vararg values: Int?) {
            super.onProgressUpdate(*values)
            val progress = values[0]
            // Values at or below currentProgress are dropped, so a progress that repeats or goes
            // backwards never reaches the notification or the listener.
            if (progress != null && progress > currentProgress) {
                currentProgress = progress
                updateProgress(currentProgress)
                downloadListener?.onProgress(currentProgress)
            }
        }

        override fun onPostExecute(result: File?) {
            super.onPostExecute(result)
            result?.let {
                // Moves the timestamp-named temporary file onto the name taken from the URL. The
                // rename result is only logged, and onSuccess receives the final path whether or
                // not the rename succeeded.
                val renameTo = it.renameTo(downloadedFile!!)
                LogUtils.info("ABC", renameTo.toString() + "onPostExecute-->" + it.absolutePath)
                downloadListener?.onSuccess(downloadedFile!!)
            }
            // The service stops after every task, whether it succeeded or failed.
            stopSelf()
        }
    }

    inner class DownloadBinder : Binder(), DownloadController {
        override fun start(url: String) {
            // Each call creates a new task, and all of them share the same listener, notification
            // and currentProgress fields.
            DownloadAsync().execute(url)
        }

        override fun setListener(listener: DownloadListener) {
            downloadListener = listener
        }
    }
}
