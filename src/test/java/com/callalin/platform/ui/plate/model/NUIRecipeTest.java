/*
 * Builds plate recipes with NUIRecipe.Companion.create from a type string and a meta map, then
 * checks the subclass it picks and the URL and icon it derives. meta fills in the url, url_query
 * and icon_type keys, and null stands for an absent value.
 */
package com.callalin.platform.ui.plate.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** A plate item's type picks its recipe; a URL recipe joins its page's URL and query with one "?". */
public class NUIRecipeTest {

    private static Map<String, Object> meta(String url, String query, String icon) {
        Map<String, Object> meta = new HashMap<>();
        meta.put("url", url);
        meta.put("url_query", query);
        meta.put("icon_type", icon);
        return meta;
    }

    @Test
    public void urlRecipesJoinTheQueryOnceAndKnowTheirIcon() {
        NUIRecipe.Url url = (NUIRecipe.Url) NUIRecipe.Companion.create("GO_URL_WEB_VIEW", "Guide", meta("https://a.test/p?", "?x=1", "REPORT_ERROR"), "c1");
        assertEquals("https://a.test/p?x=1", url.getUrl());
        assertEquals(NUIRecipe.UrlIconType.ERROR_REPORT, url.getIconType());

        // A null query leaves the URL as given, and an unrecognised icon name falls back to LINK.
        NUIRecipe.UrlExternal external = (NUIRecipe.UrlExternal) NUIRecipe.Companion.create("GO_URL_BROWSER", "Site", meta("https://a.test/p", null, "UNKNOWN"), "c2");
        assertEquals("https://a.test/p", external.getUrl());
        assertEquals(NUIRecipe.UrlIconType.LINK, external.getIconType());

        assertEquals(NUIRecipeConstants.ACCOUNT, ((NUIRecipe.Menu) NUIRecipe.Companion.create("MY_ACCOUNT", "Account", meta(null, null, null), "c3")).getType());
        // Unlike MY_ACCOUNT, the plain type name ACCOUNT yields NotImplemented.
        assertTrue(NUIRecipe.Companion.create("ACCOUNT", "Account", meta(null, null, null), "c4") instanceof NUIRecipe.NotImplemented);
    }
}
