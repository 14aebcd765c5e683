/*
 * FileStorage.save first calls onSaveSuccess to do the write, then calls onSaveFailure only if the
 * write failed.
 */
package com.lanlevel.nxsignal.storage;

/** Asked to fill a save task; told when the write failed. */
public interface StorageTaskCallback {
    void onSaveSuccess(SaveTask task);

    void onSaveFailure(SaveTask task);
}
