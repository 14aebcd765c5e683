/*
 * Groups plate items under a title and an int group; items is null until something sets the list.
 */
package kr.co.callalin.npaccount.auth.result.model;

import com.callalin.core.requestpostman.result.NXClassInfo;

import java.util.List;

/** A plate: a titled menu of the platform's pages, in one group. */
public class NXToyBasePlate extends NXClassInfo {
    public String title;
    public int group;
    public List<NXToyPlateInfo> items;
}
