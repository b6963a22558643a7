/*
 * Requests the device's supplementary ids (OAID, VAID, AAID) through MdidSdkHelper and hands them
 * to an OaidCallback as one SupplementIdsInfo. fetchOaid starts the library with this object as
 * its listener, and the library may later call OnSupport with a supplier. Each failure path
 * reports an unsupported result with empty strings: a null supplier, an init code other than the
 * expected one, a native library that cannot load, or any other exception. Every result goes
 * through notifyCallback, whose callbackSent flag makes later results after a delivery do nothing.
 */
package app.auth.onekey;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.brabevel.sdk.utils.LogUtil;

public class OaidFetcher implements IIdentifierListener {

    /**
     * Receives the single result; when null, notifyCallback drops every result.
     */
    public OaidCallback callback;
    /**
     * Becomes true on the first delivery and is never reset, so each instance reports at most
     * once.
     */
    public volatile boolean callbackSent = false;

    public OaidFetcher(OaidCallback callback) {
        this.callback = callback;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // A null supplier leaves nothing to read, so failure is reported instead of reading ids.
        if (supplier == null) {
            LogUtil.e("IdSupplier is null, Can't get ids");
            notifyCallback(false, "", "", "");
            return;
        }
        String oaid = supplier.getOAID();
        String vaid = supplier.getVAID();
        String aaid = supplier.getAAID();

        LogUtil.e("Supplement Ids Callback, isSupport:%s, oaid:%s, vaid:%s, aaid:%s",
                isSupport, oaid, vaid, aaid);
        notifyCallback(isSupport, oaid, vaid, aaid);
    }

    public final int initOaidSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    public void fetchOaid(Context context) {
        try {
            int result = initOaidSdk(context);
            // Any code other than 1008614 reports an unsupported result immediately. With that
            // code nothing is sent here, and delivery depends on OnSupport.
            if (!(result == 1008614)) {
                notifyCallback(false, "", "", "");
            }
            LogUtil.e("execute return code:%s", result);
        } catch (UnsatisfiedLinkError e) {
            LogUtil.e("This device do not support OADID SDK:%s", e.getMessage());
            notifyCallback(false, "", "", "");
        } catch (Exception e) {
            LogUtil.e("tester ProviderAction Exception:%s", e);
            notifyCallback(false, "", "", "");
        }
    }

    /**
     * Checks, then sets the flag before calling out, so a result raised from inside the callback
     * is ignored.
     */
    public final void notifyCallback(boolean isSupport, String oaid, String vaid, String aaid) {
        if (callback != null && !callbackSent) {
            callbackSent = true;
            callback.onOaidResult(new SupplementIdsInfo(isSupport, oaid, vaid, aaid));
        }
    }

    public interface OaidCallback {
        void onOaidResult(SupplementIdsInfo info);
    }
}
