// Stand-in for the MSA device-identifier SDK's native loader (com.bun.miitmdid.core.JLibrary).
// Plain stand-in: there is no native library to load.
package com.bun.miitmdid.core;

import android.content.Context;

public final class JLibrary {
    private JLibrary() {}

    public static void InitEntry(Context context) {}
}
