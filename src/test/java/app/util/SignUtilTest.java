/*
 * Checks SignUtil's signing string and MD5. Empty and null values are left out, keys are sorted
 * and joined as key=value with &, and the version goes last. md5 returns 32 lowercase hex digits,
 * or an empty string for empty input.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.TreeMap;

import org.junit.Test;

public class SignUtilTest {

    @Test
    public void theSignIsTheMd5OfTheSortedNonEmptyParamsAndTheVersion() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("b", 2);
        params.put("a", 1);
        params.put("c", "");
        params.put("d", null);
        assertEquals("a=1&b=2&k", SignUtil.buildSignString(params, "k"));
        String sign = SignUtil.md5Sign(params);
        assertTrue(sign, sign.matches("[0-9a-f]{32}"));
        assertEquals(SignUtil.md5("a=1&b=2&" + SignUtil.signVersion), sign);
    }

    @Test
    public void md5IsLowercaseHexPaddedAndEmptyForEmpty() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SignUtil.md5("abc"));
        assertEquals("", SignUtil.md5(""));
    }
}
