/*
 * Holds one eagerly created instance whose getOaid asks MdidSdkHelper for the OAID with the
 * application context and turns a null result into an empty string.
 */
package com.brireren.sdk.other;

import com.brireren.sdk.XMApplication;
import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * @description OAID 获取
 */
public class OaidHelper {
    private static final OaidHelper INSTANCE = new OaidHelper();

    public static OaidHelper getInstance() {
        return INSTANCE;
    }

    public String getOaid() {
        String oaid = MdidSdkHelper.getOAID(XMApplication.getContext());
        return oaid == null ? "" : oaid;
    }
}
