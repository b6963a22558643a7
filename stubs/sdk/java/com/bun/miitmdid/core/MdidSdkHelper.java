// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid.core.MdidSdkHelper). Plain stand-in
// for a device without the identifier service: InitSdk never calls the listener.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public final class MdidSdkHelper {
    /** The "device not supported" answer; 1008614 would mean the ids will arrive through the listener. */
    private static final int DEVICE_NOT_SUPPORTED = 1008612;

    private MdidSdkHelper() {}

    public static int InitSdk(Context context, boolean isSdkLogOn, IIdentifierListener listener) {
        return DEVICE_NOT_SUPPORTED;
    }
}
