package com.callalin.datasdk.storage

/** One summary_info row: a log type and what happened to one log of it. */
class NPASummaryModel(val logType: String?, val summaryType: Int)
