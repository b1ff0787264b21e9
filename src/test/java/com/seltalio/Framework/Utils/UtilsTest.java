/*
 * Pins Utils' amount formatting to two decimals rounded half up, and its number and phone checks,
 * where a valid phone is eleven digits starting with 1.
 */
package com.seltalio.Framework.Utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UtilsTest {

    /** Amounts arrive as ""+double: two decimals, rounded half up, no exponent. */
    @Test
    public void toRMB() {
        assertEquals("12.50", Utils.toRMB("12.5"));
        // Half up on the written value: "0.295" must give 0.30.
        assertEquals("0.30", Utils.toRMB("0.295"));
        // ""+1.0E7 is the string "1.0E7", so exponent notation must be read and printed out in
        // full.
        assertEquals("10000000.00", Utils.toRMB("" + 1.0E7));
        assertEquals("0.00", Utils.toRMB("0.0"));
    }

    @Test
    public void numbers() {
        assertTrue(Utils.isNumeric("12.5"));
        assertFalse(Utils.isNumeric("1.2.3"));
        assertTrue(Utils.isPhoneNumberValid("13800138000"));
        assertFalse(Utils.isPhoneNumberValid("1380013800"));
        assertFalse(Utils.isPhoneNumberValid("23800138000"));
    }
}
