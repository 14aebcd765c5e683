/*
 * Model of one term of service as the platform lists it. All fields are public, so a parsed answer
 * fills them directly, and the nested constants give the values to compare them with.
 */
package com.callalin.core.session.model;

import java.util.List;

/**
 * One term of service as the platform lists it. isOptional: -1 required, 0 optional, other values
 * mark a choice already made on screen; isAgree: 1 agreed, 0 not.
 */
public class NXToyTerm {

    public enum ExposureType {
        DEFAULT, GDPR
    }

    /** Values of optional and words of type. */
    public static class TooyToyTerm {
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_PARENT_AGREEMENT = 2;
        public static final String TYPE_MARKETING = "marketing";
        public static final String TYPE_POLICY = "policy";
    }

    public int termID;
    /** The parent term's ID (0: none), and the child terms' IDs. */
    public int pTermsID;
    public List<Integer> cTermsID;
    public String title;
    public String contents;
    /**
     * A list, so one term can carry several words at once, for example both marketing and policy.
     */
    public List<String> type;
    public int optional;
    public int isOptional;
    public int isAgree;
    public ExposureType exposureType;
}
