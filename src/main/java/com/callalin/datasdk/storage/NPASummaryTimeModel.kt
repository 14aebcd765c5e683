package com.callalin.datasdk.storage

/** The window a summary covers, in the fixed (server-synced) time. */
class NPASummaryTimeModel(val summaryBeginTime: Long, val summaryEndTime: Long)
