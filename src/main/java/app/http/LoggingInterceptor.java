/*
 * OkHttp interceptor that logs each call before and after passing it down the chain, at a
 * configurable java.util.logging level, with bodies logged only at LogLevel.BODY.
 */
package app.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs requests and responses through java.util.logging. BASIC logs the method, URL, response
 * code and time; BODY also the request and response bodies.
 */
public class LoggingInterceptor implements Interceptor {

    public enum LogLevel {
        BASIC, BODY
    }

    private final Logger logger;
    /**
     * volatile, so a setLevel call from another thread is seen by later intercept calls on OkHttp
     * threads.
     */
    private volatile LogLevel level = LogLevel.BASIC;
    private Level loggerLevel = Level.INFO;

    public LoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setLevel(LogLevel level) {
        this.level = level;
    }

    public void setLoggerLevel(Level loggerLevel) {
        this.loggerLevel = loggerLevel;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Every message goes through logger.log at loggerLevel, so nothing prints when the
        // Logger's own level is set above it.
        logger.log(loggerLevel, "--> " + request.method() + " " + request.url());
        RequestBody requestBody = request.body();
        if (level == LogLevel.BODY && requestBody != null) {
            Buffer buffer = new Buffer();
            // The request body is copied into a separate Buffer only for logging, then read as
            // UTF-8.
            requestBody.writeTo(buffer);
            logger.log(loggerLevel, buffer.readUtf8());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // The time covers everything after this interceptor in the chain; an IOException from
        // proceed propagates with no response line logged.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        logger.log(loggerLevel, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)");
        if (level == LogLevel.BODY) {
            // peekBody leaves the body for the caller
            logger.log(loggerLevel, response.peekBody(Long.MAX_VALUE).string());
        }
        return response;
    }
}
