/*
 * Wraps one file and reads it whole into a string only when readString is called.
 */
package com.lanlevel.nxsignal.storage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

/** One read of a storage file. */
public class LoadTask {
    private final File file;

    LoadTask(File file) {
        this.file = file;
    }

    public String getFileName() {
        return file.getName();
    }

    /** The file's text in the named charset, or null when there is no file. */
    public String readString(String charsetName) {
        try {
            // A missing file and an I/O error both give null. An unknown charset name is not
            // caught and throws from Charset.forName.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), Charset.forName(charsetName)) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
