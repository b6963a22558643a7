/*
 * Records an uncaught exception to a log file, then hands it to the handler that was in place
 * before. The report keeps the exception's toString as the error, plus a fuller message with the
 * exception message, every stack frame on its own line, and the game and SDK versions.
 */
package app.auth.onekey;

import app.util.AppInfoManager;

import android.content.Context;

import com.brabevel.yysdk.bean.ErrorDataBean;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
    public Thread.UncaughtExceptionHandler defaultHandler;
    public Context context;

    public CrashReporter(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
        this.context = context;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringBuilder builder = new StringBuilder();
        ErrorDataBean bean = new ErrorDataBean();
        builder.append(ex);
        builder.append("\n");
        // Set before the message and stack frames are appended, so the error field holds only the
        // exception's toString and a newline.
        bean.setError(builder.toString());
        builder.append(ex.getMessage());
        builder.append("\n");
        StackTraceElement[] traces = ex.getStackTrace();
        for (StackTraceElement trace : traces) {
            builder.append(trace.toString());
            builder.append("\n");
        }
        bean.setMsg(builder.toString());
        bean.setGv(AppInfoManager.gameVersion);
        bean.setSv(AppInfoManager.getInstance().getSdkVersion());
        LogList<ErrorDataBean> errorDataBeanLogList = new LogList<>();
        errorDataBeanLogList.add(bean);
        LogFileUtil.save(context, "BRABEVEL_EVENT_LOG.log", errorDataBeanLogList);
        // Runs after the log is saved, so the earlier handler still gets the exception.
        defaultHandler.uncaughtException(thread, ex);
    }
}
