/*
 * Checks three rules that involve no screen: how DisplayPageList.loadPages reads the display_pages
 * preference, how MorseCode maps characters to patterns, and how WidgetSettings parses stored
 * strings. load stores a raw string and renders each loaded page as its id, with a trailing minus
 * when it is disabled.
 */
package com.qualemex.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.qualemex.flashlight.appwidget.WidgetSettings;
import com.qualemex.flashlight.fragments.DisplayPage;
import com.qualemex.flashlight.fragments.DisplayPageList;
import com.qualemex.flashlight.morse.MorseCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rules the jobs rest on: the stored page list, the Morse table and stored widget values. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private static List<String> load(String stored) {
        Host.prefs().edit().putString("display_pages", stored).commit();
        List<String> pages = new ArrayList<>();
        for (DisplayPage page : DisplayPageList.loadPages(Host.prefs())) {
            pages.add(page.pageId + (page.enabled ? "" : "-"));
        }
        return pages;
    }

    @Test
    public void storedPageListsKeepTheFirstOfEachPageAndAddTheMissingOnes() {
        // The second 2 is dropped, so the first entry's false wins. Unknown id 9 keeps its place,
        // and ids 0, 1 and 3 to 7 are appended enabled, including 6, which is off in the defaults.
        assertEquals(List.of("2-", "9", "0", "1", "3", "4", "5", "6", "7"), load("[[2,false],[9,true],[2,true]]"));
        List<String> defaults = List.of("0", "4", "1", "2", "3", "5", "6-", "7");
        // Any malformed string or entry makes the whole stored list give way to the defaults,
        // where only id 6 is off.
        assertEquals("not JSON: the defaults", defaults, load("pages"));
        assertEquals("an entry without its flag: the defaults", defaults, load("[[2,false],[3]]"));
        assertEquals("an entry that is no pair: the defaults", defaults, load("[[2,false],5]"));
        load("[[9,true]]");
        // A page id with no known page still loads, with a label built from its number.
        assertEquals("Unknown 9", DisplayPageList.loadPages(Host.prefs()).get(0).label);
    }

    @Test
    public void morseCodeCoversLettersDigitsSymbolsAndFallsBackToAGap() {
        // Letters are matched regardless of case and share one pattern object.
        assertSame(MorseCode.patternFor('a'), MorseCode.patternFor('A'));
        assertEquals(".-", MorseCode.elementsToString(MorseCode.patternFor('A')));
        assertEquals("--..", MorseCode.elementsToString(MorseCode.patternFor('z')));
        assertEquals("-----", MorseCode.elementsToString(MorseCode.patternFor('0')));
        assertEquals(".-.-.-", MorseCode.elementsToString(MorseCode.patternFor('.')));
        assertEquals("a space is a word gap", " ", MorseCode.elementsToString(MorseCode.patternFor(' ')));
        // Characters with no entry give an empty pattern.
        assertEquals("", MorseCode.elementsToString(MorseCode.patternFor(':')));
        assertEquals("", MorseCode.elementsToString(MorseCode.patternFor('#')));
    }

    @Test
    public void storedWidgetValuesFallBackWhenMissingOrMalformed() {
        WidgetSettings settings = new WidgetSettings();
        // The non-numeric "x" and a missing key both fall back to 7. For booleans, "TRUE" reads
        // true, a missing key reads true and "no" reads false.
        settings.put("mode", "x");
        settings.put("show_label", "TRUE");
        settings.put("hidden", "no");
        assertEquals(7, settings.getInt("mode", 7));
        assertEquals(7, settings.getInt("missing", 7));
        assertTrue(settings.getBoolean("show_label"));
        assertTrue("missing means shown", settings.getBoolean("missing"));
        assertFalse(settings.getBoolean("hidden"));
    }
}
