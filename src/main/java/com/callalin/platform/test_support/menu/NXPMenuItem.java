/*
 * Test menu entry that is its own title text: every CharSequence method forwards to the name, so a
 * list that shows items as text shows the name, while subclasses give onItemSelected the action.
 */
package com.callalin.platform.test_support.menu;

import androidx.annotation.NonNull;

/**
 * One entry of a test menu: its title, as the text a menu list shows (a CharSequence), and what
 * it does when chosen.
 */
public abstract class NXPMenuItem implements CharSequence {

    private final CharSequence name;

    /**
     * The name is held as given, so a mutable CharSequence changed later changes the shown title.
     */
    protected NXPMenuItem(@NonNull CharSequence name) {
        this.name = name;
    }

    @NonNull
    public CharSequence getName() {
        return name;
    }

    public abstract void onItemSelected();

    @Override
    public int length() {
        return name.length();
    }

    @Override
    public char charAt(int index) {
        return name.charAt(index);
    }

    @NonNull
    @Override
    public CharSequence subSequence(int start, int end) {
        return name.subSequence(start, end);
    }

    @NonNull
    @Override
    public String toString() {
        return name.toString();
    }
}
