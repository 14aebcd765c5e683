/*
 * Base for the per-service URL classes. Each subclass turns getEnvironment into a URL in getUrl,
 * and falls back to the one static default held here when it has no override of its own.
 */
package com.callalin.platform.test_support.model;

import androidx.annotation.NonNull;

public abstract class NXPServerURL {
    /**
     * Public and mutable, so one assignment switches every subclass that has no override of its
     * own. It starts at Live.
     */
    public static Environment defaultEnvironment = Environment.Live;

    @NonNull
    protected static Environment getDefaultEnvironment() {
        return defaultEnvironment;
    }

    @NonNull
    public abstract String getUrl();

    @NonNull
    public abstract Environment getEnvironment();

    public enum Environment {
        Live("Live"),
        Pre("Pre"),
        QA("QA"),
        Alpha("Alpha");

        private String value;

        Environment(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Compares against each constant's value ignoring case, in the order Live, Pre, QA, Alpha.
         * For example "qa" returns QA, while "beta" or "" throws IllegalArgumentException carrying
         * the input.
         */
        public static Environment getEnvironmentFromString(@NonNull String arg) {
            if (Live.getValue().equalsIgnoreCase(arg)) {
                return Live;
            } else if (Pre.getValue().equalsIgnoreCase(arg)) {
                return Pre;
            } else if (QA.getValue().equalsIgnoreCase(arg)) {
                return QA;
            } else if (Alpha.getValue().equalsIgnoreCase(arg)) {
                return Alpha;
            } else {
                throw new IllegalArgumentException("Invalid argument. arg : " + arg);
            }

        }
    }
}
