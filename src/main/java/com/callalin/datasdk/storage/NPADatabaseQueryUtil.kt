/*
 * Turns models and ids into SQL text: summary rows become VALUES lists of at most 500 rows each,
 * so 1200 models give three lists of 500, 500 and 200 rows, and ids are joined with commas.
 */
package com.callalin.datasdk.storage

/** Builds the value lists that NPADatabase's bulk statements splice in. */
object NPADatabaseQueryUtil {
    /** SQLite's default limit of terms in one compound VALUES clause. */
    private const val BULK_INSERT_CHUNK_SIZE = 500

    /**
     * One "( 'log_type', summary_type ), ..." list per chunk of the models; quotes in a log type
     * are doubled so that it stays one string literal.
     */
    fun createBulkSummaryInsertQuery(summaryDataList: List<NPALogModel>, summaryType: Int): List<String> =
        summaryDataList.chunked(BULK_INSERT_CHUNK_SIZE).map { chunk ->
            chunk.joinToString(", ") { "( '${it.logType.orEmpty().replace("'", "''")}', $summaryType )" }
        }

    /**
     * For example, [3, 7, 9] gives "3, 7, 9"; numbers need no quoting, and an empty list gives an
     * empty string.
     */
    fun createBulkLogIdsQuery(logIdList: List<Long>): String = logIdList.joinToString(", ")
}
