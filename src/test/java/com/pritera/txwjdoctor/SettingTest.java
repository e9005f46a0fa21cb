/*
 * Opens settings and checks that the logged-in phone number is shown, that the privacy and about
 * rows open their screens, and that clearing the cache also removes cookies held by the WebView
 * cookie manager.
 */
package com.pritera.txwjdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.webkit.CookieManager;

import com.pritera.txwjdoctor.activity.AboutActivity;
import com.pritera.txwjdoctor.activity.PrivacytreatyActivity;
import com.pritera.txwjdoctor.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends AppTest {

    @Test
    public void settingsShowPhoneOpenPagesAndClearCache() {
        SettingActivity setting = openSettings();
        assertEquals("13800000001", text(setting, R.id.Tv_user_phone));

        tap(setting, R.id.Rl_privacy_treaty);
        next(setting, PrivacytreatyActivity.class);
        tap(setting, R.id.Rl_setting_about);
        AboutActivity about = next(setting, AboutActivity.class);
        assertEquals("版本 1.0", text(about, R.id.textView2));

        // A cookie is set first, so the null below proves that clearing removed it rather than
        // that there was none.
        CookieManager.getInstance().setCookie("http://127.0.0.1/", "seen=1");
        tap(setting, R.id.Rl_setting_cache);
        assertEquals("缓存清理完毕", ShadowToast.getTextOfLatestToast());
        assertNull(CookieManager.getInstance().getCookie("http://127.0.0.1/"));
    }
}
