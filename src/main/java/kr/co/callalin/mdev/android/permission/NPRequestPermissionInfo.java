/*
 * Collects permission and description pairs in a list and holds a title; getPermissions filters
 * the pairs by their description.
 */
package kr.co.callalin.mdev.android.permission;

import java.util.ArrayList;
import java.util.List;

/**
 * What a runtime permission request asks for: entries with a description are lines of the
 * explanation shown to the user, entries without one are the permissions to ask for.
 */
public class NPRequestPermissionInfo {

    private String title;
    private final List<String[]> entries = new ArrayList<>();

    public void setTitle(String title) {
        this.title = title;
    }

    public void addPermission(String permission, String description) {
        entries.add(new String[]{permission, description});
    }

    /** The permissions to ask for, in the order added. */
    public String[] getPermissions() {
        List<String> permissions = new ArrayList<>();
        for (String[] entry : entries) {
            // A null description marks a permission to ask for. Adding (CAMERA, null) and
            // (STORAGE, "to save") yields only CAMERA.
            if (entry[1] == null) {
                permissions.add(entry[0]);
            }
        }
        return permissions.toArray(new String[0]);
    }
}
