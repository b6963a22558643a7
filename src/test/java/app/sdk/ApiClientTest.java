/*
 * Checks buildRequestBody: null params are dropped, other values become JSON strings in key order,
 * and the data key takes the raw JSON argument instead of its map value.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;

import java.util.TreeMap;

import org.junit.Test;

public class ApiClientTest {

    @Test
    public void theBodyHasStringValuesWithoutNullsAndTheDataRaw() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("c", 3);
        params.put("b", 2);
        params.put("a", null);
        params.put("data", "x");
        assertEquals("{\"b\":\"2\",\"c\":\"3\",\"data\":[1]}", new ApiClient().buildRequestBody(params, "[1]"));
    }
}
