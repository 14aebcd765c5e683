/*
 * Cloud save list answer in the standard error shape: three error fields plus a ResultSet whose
 * entries carry only guid, file key and timestamps, each nullable.
 */
package kr.co.callalin.npaccount.games.result

import com.callalin.core_ktx.core.NXPStandardError

/** The user's cloud saves (their keys and times, not their data), or the error that stopped the list. */
class NPGetCloudSaveListResult(
    override val standardErrorCode: Int,
    override val standardErrorMessage: String,
    override val standardErrorDetail: String,
    val resultSet: ResultSet,
) : NXPStandardError {

    class ResultSet(val saveLists: List<NPCloudSaveListInfo>)

    class NPCloudSaveListInfo(val guid: String?, val fileKey: String?, val createdAt: String?, val modifiedAt: String?)
}
