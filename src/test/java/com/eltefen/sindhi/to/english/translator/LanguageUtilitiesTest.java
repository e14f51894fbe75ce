/*
 * Builds LanguageUtilities and reads its public languageMapping JSON to check two lowercase name
 * lookups.
 */
package com.eltefen.sindhi.to.english.translator;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

/** Job 7: language names to language codes. */
public class LanguageUtilitiesTest {

    @Test
    public void mapsLowercaseNamesToCodesWithTheLastEntryWinning() throws Exception {
        JSONObject mapping = new LanguageUtilities().languageMapping;

        assertEquals("sd", mapping.getString("sindhi"));
        // Expecting pt-PT checks that when a name repeats, its last code is the one kept.
        assertEquals("pt-PT", mapping.getString("portuguese"));
    }
}
