/*
 * Drives ApiCallback directly with canned Retrofit responses. The error handler's calls are
 * recorded as request,code,message strings, and the success handler's last UserDataBean is kept.
 * Code 0 delivers data, and request 5002 delivers data even for a nonzero code. A nonzero code,
 * missing data, unparsable JSON, an HTTP error and a transport failure all reach the error
 * handler.
 */
package app.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brabevel.yysdk.bean.UserDataBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.Response;

public class ApiCallbackTest {

    private final List<String> errors = new ArrayList<>();
    private UserDataBean data;

    private ApiCallback callback(int requestCode) {
        return new ApiCallback(requestCode, (request, code, message) -> errors.add(request + "," + code + "," + message),
                userData -> data = userData);
    }

    private void answer(int requestCode, String body) {
        // The Call argument is null, so handling a response does not depend on it.
        callback(requestCode).onResponse(null, Response.success(ResponseBody.create(null, body)));
    }

    @Test
    public void codeZeroGivesTheDataAndTheHeartbeatGetsEveryCode() {
        answer(2001, "{\"code\":0,\"message\":\"ok\",\"data\":{\"oauth_token\":\"t\"}}");
        assertEquals("t", data.getOauth_token());
        answer(5002, "{\"code\":7,\"message\":\"banned\",\"data\":{\"uid\":\"u\"}}");
        assertEquals(7, data.getCode());
        assertEquals("banned", data.getMessage());
        assertEquals("[]", errors.toString());
    }

    @Test
    public void failuresReachTheErrorHandler() {
        answer(2001, "{\"code\":7,\"message\":\"wrong password\"}");
        answer(2002, "{}");
        answer(2004, "not json");
        callback(3001).onResponse(null, Response.error(500, ResponseBody.create(null, "{\"code\":1}")));
        callback(4002).onFailure(null, new IOException("timeout"));
        assertNull(data);
        String net = "网络错误，请稍后重试";
        // Only the server's own nonzero code keeps its code and message. The other response
        // failures collapse to -1 with the fixed network message, while a transport failure keeps
        // the exception's message.
        assertEquals("[2001,7,wrong password, 2002,-1," + net + ", 2004,-1," + net + ", 3001,-1," + net
                + ", 4002,-1,timeout]", errors.toString());
    }
}
