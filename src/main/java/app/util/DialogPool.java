package app.util;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.view.customize.AutomaticLoginDialog;
import com.brabevel.yysdk.view.customize.LoginDialog;
import com.brabevel.yysdk.view.customize.MandatoryReaNameDialog;
import com.brabevel.yysdk.view.customize.ModifyInformationDialog;
import com.brabevel.yysdk.view.customize.ScreenshotShowDialog;
import com.brabevel.yysdk.view.dialog.AnnouncementDialog;
import com.brabevel.yysdk.view.dialog.AntiAddictionDialog;
import com.brabevel.yysdk.view.dialog.UpdateDialog;

import app.sdk.BaseDialog;

import java.util.HashMap;
import java.util.Map;

public class DialogPool {

  /**
   * Created lazily by getInstance, which checks the field again inside a lock on the class.
   */
  public static DialogPool instance;

  /**
   * The array order is the display priority. The first dialog class in this list that has an entry
   * in the map is the one shown.
   */
  public String[] dialogNames = {
      UpdateDialog.class.getSimpleName(),
      AutomaticLoginDialog.class.getSimpleName(),
      LoginDialog.class.getSimpleName(),
      ScreenshotShowDialog.class.getSimpleName(),
      ModifyInformationDialog.class.getSimpleName(),
      MandatoryReaNameDialog.class.getSimpleName(),
      AntiAddictionDialog.class.getSimpleName(),
      AnnouncementDialog.class.getSimpleName()
  };

  /**
   * Entries are keyed by the dialog's simple class name, so the pool holds at most one dialog per
   * class.
   */
  public Map<String, BaseDialog> dialogMap = new HashMap<>();

  public static DialogPool getInstance() {
    if (instance == null) {
      synchronized (DialogPool.class) {
        if (instance == null) {
          instance = new DialogPool();
        }
      }
    }

    return instance;
  }

  public void addDialog(BaseDialog dialog) {
    if (dialog == null) {
      return;
    }

    if (dialogMap.containsKey(dialog.getClass().getSimpleName())) {
      // The old entry is removed before the put so that the replacement is logged. Adding a second
      // dialog of the same class drops the first.
      dialogMap.remove(dialog.getClass().getSimpleName());
      LogUtil.d("Dialog Pool remove " + dialog.getClass().getSimpleName());
    }

    LogUtil.d("Dialog Pool put " + dialog.getClass().getSimpleName());
    dialogMap.put(dialog.getClass().getSimpleName(), dialog);
    // Every add runs the priority check again, so a new dialog of higher priority hides the one
    // currently shown.
    refreshDialogs();
  }

  /**
   * Example: if LoginDialog and AnnouncementDialog are both in the map, LoginDialog comes earlier
   * in the list, so it is shown and AnnouncementDialog is dismissed.
   */
  public void refreshDialogs() {
    LogUtil.d("Dialog Pool checkShow ");

    boolean isShowed = false;

    // 按优先级只显示第一个，其余隐藏
    for (String name : dialogNames) {
      LogUtil.d("Dialog Pool for " + name);
      // A stored dialog whose class is not named in dialogNames is never shown or dismissed by
      // this loop.
      if (dialogMap.containsKey(name)) {
        BaseDialog dialog = dialogMap.get(name);
        if (dialog != null) {
          if (!isShowed) {
            LogUtil.d("Dialog Pool show " + name);
            dialog.showIfNotShowing();
            isShowed = true;
          } else {
            LogUtil.d("Dialog Pool dismiss " + name);
            dialog.dismissQuietly();
          }
        }
      }
    }
  }

  public void removeDialog(BaseDialog dialog) {
    if (dialog == null) {
      return;
    }

    // The lookup uses only the class name, so passing any instance of a class removes whichever
    // dialog of that class is stored. The priority check runs again only when an entry was
    // actually removed.
    if (dialogMap.containsKey(dialog.getClass().getSimpleName())) {
      LogUtil.d("Dialog Pool remove " + dialog.getClass().getSimpleName());
      dialogMap.remove(dialog.getClass().getSimpleName());
      refreshDialogs();
    }
  }

}
