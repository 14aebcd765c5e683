/*
 * Finds every compiled view-binding class in the build output folder for this package and calls
 * its static inflate() reflectively with a themed inflater. Each failure inside inflation is
 * recorded with its cause, so one assertion lists every broken layout. Bindings without inflate()
 * are skipped, and the two inflate signatures cover ordinary and <merge> roots.
 */
package com.callalin.handsplus.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.callalin.handsplus.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every compiled view binding inflates its layout through its own inflate(): the layout holds each
 * id the binding looks up, with the view class the binding casts it to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflateTest {

    @Test
    public void eachCompiledBindingInflatesItsLayout() throws Exception {
        // The app theme is applied so that layout attributes taken from the theme resolve during
        // inflation.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // Binding classes are found by listing the .class files under target/classes for this
        // package's path, relative to the working directory.
        File dir = new File("target/classes/" + getClass().getPackage().getName().replace('.', '/'));
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        for (String file : dir.list()) {
            if (!file.endsWith("Binding.class")) {
                continue;
            }
            // The class name is rebuilt from the file name, so only top-level classes ending in
            // Binding are loaded.
            Class<?> binding = Class.forName(getClass().getPackage().getName() + "." + file.replace(".class", ""));
            if (Arrays.stream(binding.getMethods()).noneMatch(m -> m.getName().equals("inflate"))) {
                continue;  // bound only as an included layout, through the including binding
            }
            // A fresh FrameLayout serves as the parent for each binding so layout params can be
            // resolved; the three-argument inflate is told not to attach.
            ViewGroup parent = new FrameLayout(inflater.getContext());
            try {
                Object b;
                try {
                    Method m = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    b = m.invoke(null, inflater, parent, false);
                } catch (NoSuchMethodException e) {  // <merge> roots: inflate(inflater, parent)
                    b = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
                }
                assertTrue(((ViewBinding) b).getRoot() != null);
                inflated++;
            } catch (InvocationTargetException e) {
                failed.add(binding.getSimpleName() + ": " + e.getCause());
            }
        }
        // Comparing the joined failures with an empty string puts every failing binding and its
        // cause in the assertion message.
        assertEquals("", String.join("\n", failed));
        // Guards against a pass in which nothing was inflated, such as an empty folder.
        assertTrue(inflated > 0);
    }
}
