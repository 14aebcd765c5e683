/*
 * Holds the state of one switch row. The order and title are fixed at construction, while checked
 * and enabled change in place and are read again by the adapter on each redraw.
 */
package kr.co.callalin.toy.android.ui.baseplate.view.adapter.model;

/**
 * One switch row of the push and ad settings. The view order both names the setting (1 ad push,
 * 2 night push, 3 phone number, 4 e-mail) and places the row.
 */
public class NXPAdInformationItem {

    private final int adInformationViewOrder;
    private final String title;
    private boolean checked;
    /**
     * Rows start switchable; only setEnabled(false) greys one out.
     */
    private boolean enabled = true;

    public NXPAdInformationItem(int adInformationViewOrder, String title, boolean checked) {
        this.adInformationViewOrder = adInformationViewOrder;
        this.title = title;
        this.checked = checked;
    }

    public int getAdInformationViewOrder() {
        return adInformationViewOrder;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The change shows only after the adapter is told to redraw.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** A row turned off can't be switched (night pushes while ad pushes are off). */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
