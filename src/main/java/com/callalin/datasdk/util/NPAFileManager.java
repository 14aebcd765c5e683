/*
 * Keeps the log directory and builds log file names and paths; init must run before getLogFile,
 * since a null directory makes File resolve the bare name against the working directory.
 */
package com.callalin.datasdk.util;

import java.io.File;

/** Where the log files live (set by NXDAnalytics.initialize) and how they are named. */
public class NPAFileManager {
    private static final NPAFileManager INSTANCE = new NPAFileManager();

    private volatile File logDirectory;

    public static NPAFileManager getInstance() {
        return INSTANCE;
    }

    public void init(File logDirectory) {
        logDirectory.mkdirs();
        this.logDirectory = logDirectory;
    }

    public File getLogFile(String fileName) {
        return new File(logDirectory, fileName);
    }

    /** Unique per log: its time, the process's log session and its sequence number. */
    public String createNxLogFileName(long sequenceNo, String sessionId, long time) {
        // For example, time 1000, session "s1" and sequence 7 give "1000_s1_7.nxlog".
        return NPAStringUtil.formatWithUSLocale("%d_%s_%d.nxlog", time, sessionId, sequenceNo);
    }
}
