// Stand-in for the device vendors' OAID service (a device service): with no device here it gives no id.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {

    public static String getOAID(Context context) {
        return "";
    }
}
