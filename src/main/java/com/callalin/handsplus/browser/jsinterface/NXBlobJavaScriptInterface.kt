/*
 * A JavaScript bridge that lets a WebView save blob-URL downloads to the public Downloads folder.
 * fetchBlobScript builds a script that runs inside the page. The script fetches the blob, reads it
 * as a data URL with FileReader, and passes the result back to receiveBase64 on the object
 * registered under interfaceName. receiveBase64 splits the data URL into MIME type and payload,
 * decodes the payload, and picks a file extension for that MIME type. It then writes the file and
 * reports it through the callback from setDownloadResultCallback. That callback has to be set
 * before the script runs, or the result is dropped.
 */
package com.callalin.handsplus.browser.jsinterface

import android.os.Environment
import android.text.TextUtils
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap

import com.callalin.handsplus.util.NXLog

import java.io.File

class NXBlobJavaScriptInterface {


    /**
     * Receives the saved file and its MIME type on success, or two nulls when anything in
     * receiveBase64 throws.
     */
    private var downloadResultCallback : ((resultFile: File?, mimeType: String?) -> Unit) ? = null

    fun setDownloadResultCallback(downloadResultCallback: ((resultFile: File?, mimeType: String?) -> Unit)?) {
        this.downloadResultCallback = downloadResultCallback
    }

    /**
     * JavaScript - WebView
     *
     * blob URL에서 변환된 Base64 데이터를 받아 다운로드 폴더에 저장
     */
    @JavascriptInterface
    fun receiveBase64(base64: String, url: String, contentDisposition: String, mimetype: String) {
        try {
            NXLog.info("NHPWebView, receiveBase64 url = $url, contentDisposition = $contentDisposition")
            var mimeType: String? = null
            var data: String? = null
            var extension: String? = null
            // Example: "data:image/png;base64,AAAA" splits into "data:image/png" and
            // "base64,AAAA". The filters below then yield the MIME type "image/png" and the
            // payload "AAAA".
            val base64Split = base64.split(";")
            val mime = base64Split.filter { it.contains("data:") }.map {
                it.replace("data:", "")
            }.firstOrNull()
            mimeType = mime
            NXLog.info("NHPWebView, receiveBase64 mimeType = $mimeType")

            val dt = base64Split.filter { it.contains("base64,") }.map {
                it.replace("base64,", "")
            }.firstOrNull()
            data = dt
            NXLog.info("NHPWebView, receiveBase64 data = $data")

            // Any failure from here on, including an undecodable payload, lands in the catch
            // block, which reports nulls to the callback.
            val decodedData = Base64.decode(data, Base64.DEFAULT)
            val mime2ext = MimeTypeMap.getSingleton()
            // A MIME type that MimeTypeMap does not map gives no extension.
            extension = mime2ext.getExtensionFromMimeType(mimeType)
            extension?.let {
                NXLog.info("NHPWebView, receiveBase64 extension = $extension")
            }
            // Without an extension nothing is written, and the callback is not invoked at all.
            if (!TextUtils.isEmpty(extension)) {
                // Example: at 1234 ms with extension "png", the name is "file_1234.png". Two saves
                // in the same millisecond would get the same name.
                val fileName = "file_" + System.currentTimeMillis() + "." + extension
                NXLog.info("NHPWebView, fileName = $fileName")
                val downLoadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                val saveFile = File(downLoadFolder, fileName)
                saveFile.writeBytes(decodedData)
                downloadResultCallback?.invoke(saveFile, mimeType)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            downloadResultCallback?.invoke(null, null)
        }
    }

    companion object {
        // 작은따옴표 JavaScript 문자열 안에 안전하게 넣기 위한 이스케이프
        private fun escapeJs(value: String): String {
            return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
        }

        /**
         * blobUrl, contentDisposition and mimetype are escaped for single-quoted JS strings.
         * interfaceName goes in unescaped as an identifier and has to match the name this object
         * was registered under.
         */
        fun fetchBlobScript(interfaceName : String, blobUrl: String, contentDisposition: String, mimetype: String): String {
            NXLog.info("NHPWebView, fetchBlobScript interfaceName = $interfaceName, blobUrl = $blobUrl, contentDisposition = $contentDisposition, mimetype = $mimetype")
            val safeBlobUrl = escapeJs(blobUrl)
            val safeContentDisposition = escapeJs(contentDisposition)
            val safeMimetype = escapeJs(mimetype)
            return """
                (async () => {
                  const response = await fetch('$safeBlobUrl', {
                  method: 'GET',
                  mode: 'cors',
                    headers: {
                      'Content-Type': '$safeMimetype',
                    }
                  });
                  const blob = await response.blob();

                  const reader = new FileReader();
                  reader.addEventListener('load', () => {
                    base64 = reader.result
                    $interfaceName.receiveBase64(
                      base64,
                      '$safeBlobUrl',
                      '$safeContentDisposition',
                      '$safeMimetype'
                    );
                  });
                  reader.readAsDataURL(blob);
                })();
            """.trimIndent()
        }
    }


}
