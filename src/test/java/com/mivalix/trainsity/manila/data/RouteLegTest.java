/*
 * Tests RouteLeg.splitStationText, which splits a station text ending in a bracketed code into a
 * name and code pair, and gives null for any other text.
 */
package com.mivalix.trainsity.manila.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class RouteLegTest {
    @Test
    public void splitsButtonAndRowTextsIntoNameAndCode() {
        assertArrayEquals(new String[] {"Araneta Center-Cubao", "M4"}, RouteLeg.splitStationText("Araneta Center-Cubao (M4)"));
        // The extra space before the bracket is not kept in the name.
        assertArrayEquals(new String[] {"EDSA", "LA19"}, RouteLeg.splitStationText("EDSA  (LA19)"));
    }

    @Test
    public void textWithoutATrailingBracketedPartGivesNull() {
        assertNull(RouteLeg.splitStationText("Monumento"));
        assertNull(RouteLeg.splitStationText("Monumento (LA3) north"));
        assertNull(RouteLeg.splitStationText(""));
    }
}
