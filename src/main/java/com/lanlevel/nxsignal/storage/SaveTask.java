/*
 * Writes text as UTF-8 to a sibling file with the same name plus .tmp, then moves it over the
 * target. It records whether either step threw.
 */
package com.lanlevel.nxsignal.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** One write of a storage file; the file is replaced whole, so a reader never sees half of it. */
public class SaveTask {
    private final File file;
    private boolean failed;

    SaveTask(File file) {
        this.file = file;
    }

    public String getFileName() {
        return file.getName();
    }

    public void write(String data) {
        File temp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
            out.close();
            // REPLACE_EXISTING lets the move overwrite the old file. If the write throws, the move
            // is skipped and the target keeps its old content.
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            failed = true;
        }
    }

    boolean isFailed() {
        return failed;
    }
}
