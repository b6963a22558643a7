/*
 * Checks that errorWithCode takes its message from the code when no text or an empty one is given,
 * keeps a given text as extMsg with no message, and gives an empty message for an unknown code.
 */
package com.brabevel.yysdk.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class YwAdErrorTest {

    @Test
    public void theMessageComesFromTheCodeUnlessTheCallerGivesOne() {
        assertEquals("视频播放失败", YwAdError.errorWithCode(1004).getMsg());
        assertEquals("更新广告订单失败", YwAdError.errorWithCode(1008, "").getMsg());
        YwAdError own = YwAdError.errorWithCode(1002, "timeout");
        assertNull(own.getMsg());
        assertEquals("timeout", own.getExtMsg());
        assertEquals("", YwAdError.errorWithCode(42).getMsg());
    }
}
