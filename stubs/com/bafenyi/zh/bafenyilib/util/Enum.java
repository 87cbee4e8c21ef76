// Stand-in for the app maker's SDK enums (com.bafenyi.zh.bafenyilib, not served), written from its callers.
package com.bafenyi.zh.bafenyilib.util;

/** Page and update-type constants. */
public class Enum {

    public enum UrlType {
        UrlTypePrivacy, UrlTypeUserAgreement
    }

    public enum ShowUpdateType {
        ShowUpdateTypeNone, ShowUpdateTypeNormal
    }
}
