/*
 * Reads text files from the app's assets folder. readAssetText first checks with assetExists that
 * the name is among the top-level asset entries, then reads the file line by line into one string.
 * Both methods print and swallow their errors: failures give null or false instead of an
 * exception.
 */
package app.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetUtil {

    /**
     * 读取assets资源文件
     *
     * @param ctx      上下文
     * @param fileName 文件名称
     * @return 失败则返回null
     */
    public static String readAssetText(Context ctx, String fileName) {
        // A missing asset returns null before any stream is opened.
        if (!assetExists(ctx, fileName)) {
            return null;
        }
        //读取assets文件
        try (InputStreamReader is = new InputStreamReader(ctx.getAssets().open(fileName));
             BufferedReader reader = new BufferedReader(is)) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so the lines are joined with no separator. For
                // example, a file holding "a\nb" gives "ab".
                builder.append(line);
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception has been caught and printed. Read errors and open errors
        // both return null.
        return null;
    }


    /**
     * 判断assets文件是否存在
     *
     * @param ctx      上下文
     * @param fileName 文件名称
     * @return true为存在
     */
    public static boolean assetExists(Context ctx, String fileName) {
        try {
            // list("") gives only the top-level asset names. A name with a folder, such as
            // "dir/x.json", never matches, so the check returns false.
            String[] paths = ctx.getAssets().list("");
            for (String path : paths) {
                if (path.equals(fileName)) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
