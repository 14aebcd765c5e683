/*
 * Describes one plate item; meta is a loose string-keyed map whose contents depend on code.
 */
package kr.co.callalin.npaccount.auth.result.model;

import java.util.Map;

/** One item of a plate: what it opens (code: notice, faq, terms, account, push_sms, url, ...), its title, and the code's data. */
public class NXToyPlateInfo {
    public String code;
    public String title;
    public Map<String, Object> meta;
}
