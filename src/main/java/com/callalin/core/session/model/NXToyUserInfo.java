/*
 * Plain public fields that are filled from a response and read directly.
 */
package com.callalin.core.session.model;

/** The platform user of an npsn: the id and name the platform shows for it. */
public class NXToyUserInfo {
    public long npsn;
    public String name;
    public int loginType;
}
