/*
 * Turns a raw cloud-save list and an optional error into an NPGetCloudSaveListResult and hands it
 * to the listener's own onResult.
 */
package kr.co.callalin.npaccount.listener

import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.platform.ui.model.NUIError

import kr.co.callalin.npaccount.games.result.NPGetCloudSaveListResult

internal fun NPGetCloudSaveListListener.convertResult(saveLists: List<Map<String, String>>?, error: NUIError?) {
    // Entries are mapped only when the error code equals SUCCESS; a null error makes the
    // comparison false, so it counts as failure.
    val resultSet: NPGetCloudSaveListResult.ResultSet? =
        if (error?.code == NXToyErrorCode.SUCCESS.value) {
            val saveList = saveLists?.map {
                // Each field is read by key, so a map missing a key yields a null field rather
                // than an exception.
                NPGetCloudSaveListResult.NPCloudSaveListInfo(
                    guid = it.get("guid"),
                    fileKey = it.get("fileKey"),
                    createdAt = it.get("createdAt"),
                    modifiedAt = it.get("modifiedAt")
                )
            } ?: emptyList()
            NPGetCloudSaveListResult.ResultSet(
                saveLists = saveList
            )
        } else {
            null
        }

    // resultSet is never null: failures carry an empty list. A null error reports code 0 with
    // empty message and detail.
    NPGetCloudSaveListResult(
        standardErrorCode = error?.code ?: 0,
        standardErrorMessage = error?.message ?: "",
        standardErrorDetail = error?.detail ?: "",
        resultSet = resultSet ?: NPGetCloudSaveListResult.ResultSet(saveLists = emptyList())
    ).let {
        onResult(it)
    }
}
