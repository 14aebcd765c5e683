/*
 * Declares the one method through which an implementer hands over its provider-specific body
 * fields as a key-to-value map.
 */
package kr.co.callalin.npaccount.auth.request.model;

import java.util.HashMap;

/** The provider-specific part of a user security-info request, as its body's fields. */
public interface UserSecurityInfoOptionalBodyInterface {
    HashMap<String, Object> getUserSecurityInfoBody();
}
