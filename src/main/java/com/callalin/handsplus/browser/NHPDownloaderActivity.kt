/*
 * Downloads files offered by a WebView page, either through the system DownloadManager or, for
 * blob: URLs, through script run in the page. For ordinary URLs, startWebFileDownload works out a
 * file name and mime type, registers the shared completion receiver, enqueues the request and
 * stores its id in mWebFileDownloadInfoMap. The receiver looks up each id's status and sends it to
 * the complete, fail, stop or progress handler. The complete, fail and stop handlers remove the id
 * and unregister the receiver once the map is empty. Blob downloads use the WebView that
 * getWebView supplies, and the results come back through handleCompleteBlobDownload and
 * showBlobDownloadNotification. Subclasses react to finished downloads by overriding
 * executeAfterFileDownload and must call super.
 */
package com.callalin.handsplus.browser

import android.Manifest
import android.app.DownloadManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.webkit.CookieManager
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.Toast

import androidx.annotation.CallSuper
import androidx.core.app.NotificationCompat
import androidx.core.app.PendingIntentCompat
import androidx.core.content.ContextCompat

import com.callalin.handsplus.NXPermissionActivity
import com.callalin.handsplus.R
import com.callalin.handsplus.browser.jsinterface.NXBlobJavaScriptInterface
import com.callalin.handsplus.custom.NHPAlertDialog
import com.callalin.handsplus.util.NHPUtil
import com.callalin.handsplus.util.NXLog

import java.io.File
import java.net.URL
import java.net.URLDecoder

/**
 * Base activity that holds the per-download state. The map and the receiver flag live in the
 * activity instance, so downloads tracked here only get their callbacks while this activity keeps
 * the receiver registered.
 */
abstract class NHPDownloaderActivity : NXPermissionActivity() {

    companion object {
    }

    /**
     * Record kept for each enqueued DownloadManager id. It lets the completion handler recover the
     * source URL and the mime type chosen at enqueue time. Entries created in startWebFileDownload
     * leave contentDisposition at its null default.
     */
    data class DownloadFileInfo(
        val url : String,
        val mimeType : String?,
        val contentDisposition: String? = null
    )

    /**
     * Entry point for WebView download requests. A null or empty URL is ignored. A blob: URL
     * exists only inside the page, so it goes through storage permissions and then page script.
     * Every other URL goes straight to DownloadManager.
     */
    protected fun startFileDownload(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        if (url.startsWith("blob:")) {
            val permissions = mutableListOf<String>()
            // Storage permissions are added only on API 29 and below. On newer versions the array
            // passed on is empty.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            requestPermissionsIfNeed(
                permissions.toTypedArray(),
                object : NXPermissionResultListener {
                    // On grant, a toast is shown and the blob download starts. The denied branch
                    // only shows a toast. The rejected branch opens the settings dialog instead.
                    override fun allowed() {
                        Toast.makeText(
                            this@NHPDownloaderActivity,
                            getString(R.string.webview_start_blob_download_toast_message),
                            Toast.LENGTH_SHORT
                        ).show()
                        startWebBlobFileDownload(url, contentDisposition, mimetype)
                    }

                    override fun denied(requestCode: Int, deniedPermissions: List<String>) {
                        Toast.makeText(
                            this@NHPDownloaderActivity,
                            getString(R.string.webview_external_storage_rejection_blob_download_toast_message),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    override fun rejected(requestCode: Int, deniedPermissions: List<String>) {
                        showStoragePermissionDialog()
                    }

                    override fun showRequestPermissionRationale(): Boolean {
                        return false
                    }
                    override fun onFail(e: Exception) {}
                }
            )

        } else {
            startWebFileDownload(url, userAgent, contentDisposition, mimetype)
        }
    }

    /**
     * Created on first use, so the system service is fetched only when a download is started or
     * queried.
     */
    private val mWebFileDownloadManager by lazy {
        getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }
    /**
     * Keyed by the id that enqueue returns. Ids are added only after a successful enqueue and
     * removed only in clearWebFileDownloadResource. An empty map is the signal to unregister the
     * shared receiver.
     */
    private val mWebFileDownloadInfoMap = HashMap<Long, DownloadFileInfo>()

    /**
     * Only logs. The id stays in the map, so the receiver stays registered for the later final
     * broadcast.
     */
    private fun progressWebFileDownload(downloadId: Long, percent: Int) {
        NXLog.info("Downloader ::: progressDownload = $percent / 100")
    }

    /**
     * Called by the receiver once the status is STATUS_SUCCESSFUL. It resolves the local file Uri
     * and then always reaches executeAfterFileDownload, with result false if an exception occurred
     * first.
     */
    private fun completeWebFileDownload(downloadId: Long) {
        NXLog.info("Downloader ::: completeDownload()")
        if (mWebFileDownloadInfoMap.containsKey(downloadId)) {
            // The URL and mime type are read before clearWebFileDownloadResource runs, because
            // that call removes the map entry.
            val mimeType = mWebFileDownloadInfoMap[downloadId]?.mimeType
            val originUrl = mWebFileDownloadInfoMap[downloadId]?.url

            var result = false
            var resultFileUri : Uri? = null
            try {
                // On API 24 and up the Uri comes straight from getUriForDownloadedFile. Older
                // versions re-query the row, recheck the status and parse COLUMN_LOCAL_URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    result = true
                    resultFileUri =
                        mWebFileDownloadManager.getUriForDownloadedFile(downloadId)
                } else {
                    val query = DownloadManager.Query().apply {
                        setFilterById(downloadId)
                    }
                    val cursor = mWebFileDownloadManager.query(query)
                    if (cursor.moveToFirst()) {
                        val statusThisDownload = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        if (DownloadManager.STATUS_SUCCESSFUL == statusThisDownload) {
                            result = true
                            resultFileUri = Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)))
                        } else {
                            Toast.makeText(this,getString(R.string.file_download_stop_message),Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(this,getString(R.string.file_download_stop_message),Toast.LENGTH_SHORT).show()
                    }
                    cursor.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this,getString(R.string.file_download_stop_message),Toast.LENGTH_SHORT).show()
            } finally {
               // The resource is cleared before the subclass callback runs, so an override that
               // starts another download registers the receiver again rather than finding it about
               // to be removed.
               clearWebFileDownloadResource(downloadId)
               executeAfterFileDownload(result, downloadId, originUrl, resultFileUri, mimeType)
            }
        } else {
            // For an id that was never tracked, the overrides receive isDownloaded false with a
            // null id, URL, Uri and mime type.
            clearWebFileDownloadResource(downloadId)
            executeAfterFileDownload(
                false,
                null,
                null,
                null,
                null
            )
        }
    }

    /**
     * Shows the stop toast and drops the id. The reason is only passed through. The try keeps a
     * toast failure from skipping the cleanup in finally.
     */
    private fun failWebFileDownload(downloadId: Long, reason: Int) {
        NXLog.info("Downloader ::: failDownload()")
        val stopMessage = getString(R.string.file_download_stop_message)
        try {
            Toast.makeText(this,stopMessage,Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            clearWebFileDownloadResource(downloadId)
        }
    }

    /**
     * Behaves the same as failWebFileDownload. A paused download is treated as finished: its id is
     * removed, so a later broadcast for it takes the untracked-id branch of the receiver.
     */
    private fun stopWebFileDownload(downloadId: Long, reason: Int) {
        NXLog.info("Downloader ::: stopDownload()")
        val stopMessage = getString(R.string.file_download_stop_message)
        try {
            Toast.makeText(this,stopMessage,Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            clearWebFileDownloadResource(downloadId)
        }
    }

    /**
     * The single receiver is shared, so it is unregistered only once no id is left in the map.
     */
    private fun clearWebFileDownloadResource(downloadId: Long) {
        NXLog.info("Downloader ::: clearDownloadResource()")
        mWebFileDownloadInfoMap.remove(downloadId)
        if (mWebFileDownloadInfoMap.isEmpty()) {
            unRegisterWebFileDownloadBroadcastReceiver()
        }
    }

    /**
     * Overrides must call super, which shows the completion toast on every call, including calls
     * where isDownloaded is false. The parameters are nullable because the untracked-id branch
     * passes nulls.
     */
    @CallSuper
    protected open fun executeAfterFileDownload(isDownloaded: Boolean,
                                      downloadId: Long?,
                                      downloadUrl: String?,
                                      resultFileUri : Uri?,
                                      resultFileMimeType: String?) {
       Toast.makeText(
           this,
           getString(R.string.file_download_complete_message),
           Toast.LENGTH_SHORT
       ).show()
   }

    /**
     * Guards unRegisterWebFileDownloadBroadcastReceiver. unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private var isDownloadBroadcastRegister = false

    /**
     * Handles ACTION_DOWNLOAD_COMPLETE. It reads the row for the broadcast id and routes on
     * COLUMN_STATUS. Any exception ends in the fail path.
     */
    private val mFileDownloadReceiver = object: BroadcastReceiver () {
        override fun onReceive(context: Context?, intent: Intent?) {
            try {
                // A missing intent or extra becomes -1L. That value is never a key in the map, so
                // it takes the untracked-id branch.
                val downloadId = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) ?: -1L
                NXLog.info("Downloader ::: DownloadReceiver onReceive")
                NXLog.info("Downloader ::: DownloadReceiver onReceive downloadId = $downloadId")
                if (mWebFileDownloadInfoMap.containsKey(downloadId)) {
                    val query = DownloadManager.Query().apply { setFilterById(downloadId) }
                    val cursor = mWebFileDownloadManager.query(query)
                    if(cursor.moveToFirst()) {
                        val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        val reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
                        val totalBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                        // The multiplication comes before the division so integer division does
                        // not truncate to 0. For example, 512 of 2048 bytes gives 51200 / 2048 =
                        // 25. An unknown total of -1 or 0 gives 0.
                        val progress = if (totalBytes > 0) {
                            (cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)) * 100 / totalBytes).toInt()
                        } else 0
                         // The cursor is closed before dispatch because completeWebFileDownload
                         // may open its own query on older APIs.
                         cursor.close()
                        NXLog.info("Downloader ::: DownloadReceiver status = $status reason = $reason")
                        // Statuses not listed here, such as STATUS_PENDING, do nothing, and the id
                        // stays tracked.
                        when(status) {
                            DownloadManager.STATUS_FAILED -> failWebFileDownload(downloadId, reason)
                            DownloadManager.STATUS_SUCCESSFUL -> completeWebFileDownload(downloadId)
                            DownloadManager.STATUS_PAUSED -> stopWebFileDownload(downloadId, reason)
                            DownloadManager.STATUS_RUNNING -> progressWebFileDownload(downloadId, progress)
                        }
                    } else {
                        NXLog.info("Downloader ::: cursor.moveToFirst() false")
                        // When the manager has no row for the id, the download is handled as
                        // stopped. The reason 1000 is only passed through.
                        stopWebFileDownload(downloadId, 1000)
                    }
                } else {
                    NXLog.info("Downloader ::: DownloadReceiver mDownloadQueueId != reference")
                    // This id is not tracked here, so the stop toast is shown. Removing the id
                    // changes nothing, but the receiver is still unregistered if the map is
                    // already empty.
                    failWebFileDownload(downloadId,1000)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // -1 removes nothing from the map; the receiver is unregistered only if the map is
                // empty.
                failWebFileDownload(-1L,1000)
            }
        }
    }

    /**
     * Called for each enqueue. RECEIVER_EXPORTED is used because the broadcast comes from the
     * system DownloadManager, outside this app's process.
     */
    private fun registerWebFileDownloadBroadcastReceiver() {
        val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        ContextCompat.registerReceiver(this, mFileDownloadReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED)
        isDownloadBroadcastRegister = true
    }

    private fun unRegisterWebFileDownloadBroadcastReceiver() {
        if (!isDownloadBroadcastRegister) return
        unregisterReceiver(mFileDownloadReceiver)
        isDownloadBroadcastRegister = false
    }

    /**
     * Builds and enqueues a DownloadManager request. The steps run in order: log the decoded
     * inputs, create the request and a guessed name, refine a ".bin" guess, strip path parts, add
     * headers and destination, then register, enqueue and record.
     */
    protected fun startWebFileDownload(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?) {
        try {
            NXLog.info("Downloader ::: startWebFileDownload")
            // The decoding is only for logging. A null contentDisposition or mimetype makes decode
            // throw, and the catch stops that from ending the download.
            NXLog.info("Downloader ::: >> url = ${URLDecoder.decode(url, "UTF-8")}")
            NXLog.info("Downloader ::: >> contentDisposition = ${URLDecoder.decode(contentDisposition, "UTF-8")}")
            NXLog.info("Downloader ::: >> mimetype = ${URLDecoder.decode(mimetype, "UTF-8")}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val request: DownloadManager.Request
        var fileName: String
        try {
            // The Request constructor throws for schemes other than http and https. That returns
            // before anything is registered or enqueued.
            request = DownloadManager.Request(Uri.parse(url))
            fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        var downloadMimeType = mimetype

        // A ".bin" guess means the real name is taken from Content-Disposition or the URL path;
        // on any failure the guessed name and the given mime type are kept
        try {
            // The name is split on every dot and only index 1 is compared. "report.bin" matches,
            // "a.b.bin" does not, and a name with no dot throws into the outer catch, which keeps
            // the guessed name.
            if (fileName.split(".")[1] == "bin") {
                if (contentDisposition != null) {
                    // Example: `attachment; filename="doc.pdf";` is cut after "filename=",
                    // trimmed, loses the trailing ";" and then its quotes, leaving doc.pdf. Its
                    // extension, pdf, gives the mime type through MimeTypeMap. Without
                    // "filename=", the whole decoded header is used as the name.
                    var decodedStr = URLDecoder.decode(contentDisposition, "UTF-8")
                    if (decodedStr.isNotBlank()) {
                        val search = "filename="
                        val searchIndex = decodedStr.indexOf(search)
                        if(searchIndex > -1) {
                            decodedStr = decodedStr.substring(searchIndex + search.length)
                            decodedStr = decodedStr.trim()
                        }
                        if(decodedStr.endsWith(";")) {
                            decodedStr = decodedStr.dropLast(1)
                        }
                        if(decodedStr.startsWith("\"") && decodedStr.endsWith("\"")) {
                            decodedStr = decodedStr.substring(1,decodedStr.length-1)
                        }
                        val mimeExtention = decodedStr.split(".").lastOrNull()
                        // An unknown extension makes getMimeTypeFromExtension return null. That
                        // null is later passed to setMimeType.
                        downloadMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeExtention)
                    } else {
                        try{
                            // For a blank header, the last segment of the URL path becomes the
                            // name, for example "/files/a.zip" gives "a.zip". A path ending in "/"
                            // gives an empty name, which the base-name check below replaces.
                            val urlFileName = URL(URLDecoder.decode(url, "UTF-8")).path.split("/").lastOrNull()
                            if (urlFileName != null) {
                                decodedStr = urlFileName
                                val mimeExtention = urlFileName.split(".").lastOrNull()
                                downloadMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeExtention)
                            } else {
                                downloadMimeType = mimetype
                                decodedStr = fileName
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            downloadMimeType = mimetype
                            decodedStr = fileName
                        }
                    }
                    fileName = decodedStr
                } else {
                    try{
                        // Same URL-path fallback for a null header, but a failure here keeps the
                        // guessed name and the mime type chosen so far.
                        val urlFileName = URL(URLDecoder.decode(url, "UTF-8")).path.split("/").lastOrNull()
                        if (urlFileName != null) {
                            val mimeExtention = urlFileName.split(".").lastOrNull()
                            downloadMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeExtention)
                            fileName = urlFileName
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            downloadMimeType = mimetype
        }

        // Keeps only the text after the last "/" or "\" so the name cannot point into other
        // directories. For example "../x.pdf" becomes "x.pdf". A result that is empty, "." or ".."
        // is replaced by a fresh guess.
        val baseFileName = fileName.substringAfterLast('/').substringAfterLast('\\').trim()
        fileName = if (baseFileName.isEmpty() || baseFileName == "." || baseFileName == "..") {
            URLUtil.guessFileName(url, contentDisposition, mimetype)
        } else {
            baseFileName
        }

        NXLog.info("Downloader ::: download file name = $fileName")
        try {
            // Cookies come from the WebView's CookieManager so the system download sends the same
            // session as the page. getCookie returns null when there are none.
            val cookie = CookieManager.getInstance().getCookie(url)
            request.setTitle(fileName)
            request.addRequestHeader("cookie", cookie)
            request.addRequestHeader("User-Agent", userAgent)
            request.setDescription("Downloading file..")
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // API 29 and up saves into the public Downloads directory. Older versions use the
            // app's own external files directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            } else {
                request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName)
            }
            request.setAllowedOverMetered(true)
            request.setAllowedOverRoaming(true)
            request.allowScanningByMediaScanner()
            request.setMimeType(downloadMimeType)
            // Registering before enqueue means the receiver is already in place when the id is
            // stored in the map.
            registerWebFileDownloadBroadcastReceiver()
            val downloadQueueId = mWebFileDownloadManager.enqueue(request)
            // Only the URL and the final mime type are stored, and the content disposition keeps
            // its null default.
            mWebFileDownloadInfoMap[downloadQueueId] = DownloadFileInfo(
                url,
                downloadMimeType)
            try {
                NXLog.info("Downloader ::: startDownload mDownloadQueueId = $downloadQueueId")
                NXLog.info("Downloader ::: >> DownloadFileInfo = ${mWebFileDownloadInfoMap[downloadQueueId]}")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * The blob cannot be reached by DownloadManager, so script built by NXBlobJavaScriptInterface
     * runs in the page. A null disposition or mime type is passed as an empty string. The
     * evaluateJavascript callback is null, so the result is not read here.
     */
    private fun startWebBlobFileDownload(url: String, contentDisposition: String?, mimetype: String?) {
        val javaScriptFetchFileSrcURLAsBytes = NXBlobJavaScriptInterface.fetchBlobScript(
            "Android",
            url,
            contentDisposition ?: "",
            mimetype ?: ""
        )
        getWebView().evaluateJavascript(javaScriptFetchFileSrcURLAsBytes,null)
    }

    /**
     * Must return the WebView whose page owns the blob URL, since the fetch script runs there.
     */
    abstract protected fun getWebView() : WebView

    /**
     * Called with the file written for a blob download. A null file shows an error toast.
     * Otherwise the file is media-scanned, and the scan callback broadcasts
     * "ACTION_BLOB_DOWNLOAD_COMPLETE" carrying the scanned Uri, path, file name and mime type. The
     * Uri in that callback can be null.
     */
    protected fun handleCompleteBlobDownload(file: File?, mimeType: String?) {
        try {
            if (file == null) {
                Toast.makeText(this, getString(R.string.file_error_message), Toast.LENGTH_SHORT)
                    .show()
                return
            }
            val activity = this
            MediaScannerConnection.scanFile(applicationContext, arrayOf(file.path), null)
            { path: String?, uri: Uri? ->
                NXLog.info("Downloader ::: scanUri = ${uri.toString()}, scanPath = $path")

                val intent = Intent("ACTION_BLOB_DOWNLOAD_COMPLETE").apply {
                    putExtra("RESULT_BLOB_DOWNLOADED_URI", uri)
                    putExtra("RESULT_BLOB_DOWNLOADED_PATH", path)
                    putExtra("RESULT_BLOB_DOWNLOADED_FILENAME", file.name)
                    putExtra("RESULT_BLOB_DOWNLOADED_MIME_TYPE", mimeType)
                }
                NHPUtil.sendBroadcast(activity, intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shown when storage permission is rejected. The title colors the highlight word, and the
     * message is set to 14 dp. The positive button opens this app's details screen in system
     * settings so the permission can be granted there.
     */
    private fun showStoragePermissionDialog() {
        try {
            val dialogText = getString(R.string.permission_storage_rejection_dialog_message1)
            val dialogHighLightTextArr = arrayOf(getString(R.string.permission_storage_highlight))
            val highLightColor = ContextCompat.getColor(this, R.color.color_FF8E42)
            val dialogText2 =  getString(R.string.permission_storage_rejection_dialog_message2, getString(R.string.app_name))
            // The only highlight entry is the whole message, so the size span covers all of it.
            val dialogRejectionHighLightTextArr = arrayOf(dialogText2)
            val builder = NHPAlertDialog(this).apply {
                setTitle(
                    getColorSpannableString(dialogText, dialogHighLightTextArr,highLightColor)
                )
                setMessage(getSizeSpannableString(dialogText2, dialogRejectionHighLightTextArr, 14))
                setPositiveButton(R.string.permission_setting) {
                        dialogInterface, i ->
                    dismiss()
                    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.parse("package:$packageName")
                    startActivity(intent)
                }
                setNegativeButton(R.string.cancel) {
                        dialogInterface, i ->
                    dismiss()
                }
            }
            builder.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Colors the first occurrence of each listed string. Strings not found are skipped. Example:
     * "storage" in "Allow storage access" gets a span from 6 to 13, end exclusive.
     */
    private fun getColorSpannableString(sourceTxt:String, needToReplace: Array<String>, hightTextColor: Int):
            SpannableStringBuilder {
        val ssb = SpannableStringBuilder(sourceTxt)
        try {
            for (foo in needToReplace) {
                val fooStartIndex = sourceTxt.indexOf(foo)
                val fooEndIndex = fooStartIndex + foo.length
                if(fooStartIndex != -1) {
                    ssb.setSpan(
                        ForegroundColorSpan(hightTextColor),
                        fooStartIndex,
                        fooEndIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ssb
    }

    /**
     * Same search as getColorSpannableString, but applies AbsoluteSizeSpan with dip true, so the
     * size is in dp rather than pixels.
     */
    private fun getSizeSpannableString(sourceTxt:String, needToReplace: Array<String>, textScaleSize: Int): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(sourceTxt)
        try {
            for (foo in needToReplace) {
                val fooStartIndex = sourceTxt.indexOf(foo)
                val fooEndIndex = fooStartIndex + foo.length
                if (fooStartIndex != -1) {
                    ssb.setSpan(
                        AbsoluteSizeSpan(textScaleSize, true),
                        fooStartIndex,
                        fooEndIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ssb
    }

    /**
     * Posts a notification that opens the downloaded file when tapped. No notification is posted
     * when getFileViewerIntent returns null, that is, for an empty or APK mime type.
     */
    protected fun showBlobDownloadNotification(uri: Uri, fileName: String, mimeType: String) {
        val fileViewerIntent = getFileViewerIntent(uri,mimeType)
        if (fileViewerIntent == null) return
        // The PendingIntent is immutable, and FLAG_CANCEL_CURRENT replaces any matching one with
        // request code 1.
        val pendingIntent = PendingIntentCompat.getActivity(this, 1, fileViewerIntent, PendingIntent.FLAG_CANCEL_CURRENT, false)
        val builder = NotificationCompat.Builder(this, this.getString(R.string.default_notification_channel_id))
            .setContentTitle(fileName)
            .setContentText(getString(R.string.file_download_complete_message))
            .setSmallIcon(R.drawable.push_icon)
            .setAutoCancel(true)
            .setColorized(true)
        builder.setContentIntent(pendingIntent)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The id is the current time in milliseconds truncated to Int, so successive notifications
        // get different ids instead of replacing one another.
        notificationManager.notify(System.currentTimeMillis().toInt(), builder.build())
    }

    /**
     * Builds a viewer intent for the Uri, or returns null for an empty mime type or the APK type.
     * The read grant lets the chosen app open a content Uri, and NEW_TASK allows it to start
     * outside this activity's task.
     */
    private fun getFileViewerIntent(fileUri: Uri, mimeType: String): Intent? {
        try {
            if (mimeType.isEmpty()) { return null }
            if (mimeType == "application/vnd.android.package-archive") {
                return null
            }
            val intent = Intent(Intent.ACTION_VIEW).apply {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                setDataAndType(fileUri, mimeType)
            }
            return intent
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
