/*
 * Turns a Retrofit response into one of two handler calls: data goes to successHandler, and errors
 * go to errorHandler with the request code and a numeric code. The body is read once as text. A
 * body shorter than five characters, an HTTP error reply or a transport failure is reported as an
 * error with code -1. A JSON "code" of 0 counts as success, except that request code 5002 always
 * goes to successHandler with the code and message copied into the data.
 */
package app.listener;

import app.sdk.ResultCallback;
import app.util.JsonUtil;

import com.brabevel.yysdk.bean.CallbackDataBean;
import com.brabevel.yysdk.bean.UserDataBean;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络请求回调
 */
public class ApiCallback implements Callback<ResponseBody> {
    public final ResultCallback errorHandler;
    public final UserInfoCallback successHandler;
    public int requestCode;

    public ApiCallback(int requestCode, ResultCallback errorHandler, UserInfoCallback successHandler) {
        this.requestCode = requestCode;
        this.errorHandler = errorHandler;
        this.successHandler = successHandler;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        CallbackDataBean callbackDataBean;
        UserDataBean userDataBean;

        String responseJson = getResponseBody(response);
        // Stays -1 unless "code" parses, so invalid JSON or a missing key reports -1, while a body
        // with code 3 and unmappable data reports 3.
        int code = -1;
        if (responseJson == null || responseJson.length() < 5) {
            errorHandler.onResult(requestCode, code, "网络错误，请稍后重试");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            code = jsonObject.getInt("code");
            switch (requestCode) {
                // 心跳请求：无论返回码如何都把数据交给成功回调
                case 5002:
                    // Any exception here, such as data that does not map, falls to the catch below
                    // and reaches errorHandler instead.
                    CallbackDataBean dataBean = JsonUtil.fromJson(responseJson, CallbackDataBean.class);
                    userDataBean = dataBean.getData();
                    userDataBean.setCode(code);
                    userDataBean.setMessage(jsonObject.getString("message"));
                    successHandler.onUserData(userDataBean);
                    break;
                default:
                    if (code == 0) {
                        callbackDataBean = JsonUtil.fromJson(responseJson, CallbackDataBean.class);
                        successHandler.onUserData(callbackDataBean.getData());
                    } else {
                        errorHandler.onResult(requestCode, code, jsonObject.getString("message"));
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorHandler.onResult(requestCode, code, "网络错误，请稍后重试");
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        // Transport failures such as timeouts report -1 with the throwable's message, which may be
        // null.
        errorHandler.onResult(requestCode, -1, throwable.getMessage());
    }

    public final String getResponseBody(Response<ResponseBody> response) {
        String responseJson;
        try {
            // string() consumes the body, so it can be read only once. For a non-2xx reply body()
            // is null, and the exception path turns that into "" and then null.
            responseJson = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            responseJson = "";
        }
        if (responseJson == null || responseJson.length() < 5) {
            responseJson = null;
        }
        return responseJson;
    }
}
