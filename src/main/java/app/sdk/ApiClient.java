/*
 * Creates the Retrofit client and ApiService proxy used for the platform's HTTP calls, over an
 * OkHttp client whose logging detail follows LogUtil's switch. buildRequestBody flattens request
 * parameters into a sorted JSON object and splices a ready-made data value into it.
 */
package app.sdk;

import app.api.ApiService;
import app.http.LoggingInterceptor;
import app.util.Handlers;
import app.util.JsonUtil;

import com.brabevel.sdk.utils.LogUtil;

import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ApiClient {

//    定义了一个API客户端类,用于与平台进行网络请求通信。通过使用Retrofit库和OkHttp库，实现了与API服务的交互。
//    构建Retrofit对象,使用createHttpClientBuilder()方法创建一个配置了日志拦截器的OkHttpClient.Builder对象。
//    构造请求主体,将输入的参数转换为JSON字符串,去除data字段,再拼接传入的data。

    public final Retrofit retrofit;

    public final ApiService api;  //定义API接口

    /**
     * The system property that points the SDK at another platform server, e.g. a local stand-in.
     */
    public static final String BASE_URL_PROPERTY = "brabevel.api.url";

    public ApiClient() {
        this.retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, "https://sdk-api.example/api/mobile/v1/")) //设置API基础URL
                .client(createHttpClientBuilder().build())
                // Results reach the listeners on the main thread, which the dialogs they open need.
                .callbackExecutor(command -> Handlers.postDelayed(command, 0))
                .build();
        // Retrofit generates the ApiService implementation from its annotated interface.
        this.api = retrofit.create(ApiService.class);
    }

    public final OkHttpClient.Builder createHttpClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        LoggingInterceptor interceptor = new LoggingInterceptor("YW_HTTP");  //日志拦截器

        if (LogUtil.isOpenLog()) {
            interceptor.setLevel(LoggingInterceptor.LogLevel.BODY);  // 设置详细地日志
        } else {
            interceptor.setLevel(LoggingInterceptor.LogLevel.BASIC);  // 设置较简略的日志
        }
        interceptor.setLoggerLevel(java.util.logging.Level.INFO);
        builder.addInterceptor(interceptor);

        return builder;
    }

    /**
     * 将请求的data参数进行封装
     */
    public String buildRequestBody(SortedMap<String, Object> params, String data) {
        SortedMap<String, Object> treeMap = new TreeMap<>();

        // Null values are dropped and every other value is stored as its toString text, so numbers
        // become strings; the TreeMap keeps the keys sorted.
        for (String key : params.keySet()) {
            if (params.get(key) != null) {
                treeMap.put(key, params.get(key).toString());
            }
        }

        //将data去除
        treeMap.remove("data");

        String jsonStr = JsonUtil.toJson(treeMap);
        // Replaces the final closing brace with the data field. Data is inserted verbatim, so it
        // must already be JSON text. For example, params a=1 and b=2 with data {"k":1} give
        // {"a":"1","b":"2","data":{"k":1}}, given compact serializer output.
        jsonStr = jsonStr.substring(0, jsonStr.length() - 1) + ",\"data\":" + data + "}";

        return jsonStr;
    }
}
