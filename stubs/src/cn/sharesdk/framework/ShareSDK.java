// Stand-in for ShareSDK (not served by any registry here): initialisation does nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
