package kr.co.callalin.mdev.android.web;

/** Told when the page in a web dialog navigates to a scheme the caller registered. */
public interface NXPWebSchemeActionListener {
    /** action: the address up to its query; queryString: the query, "" when there is none. */
    void actionPerformed(String action, String queryString);
}
