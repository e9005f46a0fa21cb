/*
 * Checks the two sharing paths from home. The first is the doctor's home page, loaded from a URL
 * built with the user id in a WebView, with four share targets plus cancel. The second is the QR
 * card, whose barcode image comes from the local server and whose phone tab has a numeric keypad.
 * Each share target reports a toast naming the platform and the page title, and the tests read
 * that toast back.
 */
package com.pritera.txwjdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.pritera.txwjdoctor.activity.HomePageActivity;
import com.pritera.txwjdoctor.activity.MainActivity;
import com.pritera.txwjdoctor.activity.QRCodeActivity;
import com.pritera.txwjdoctor.activity.ShareHomePageActivity;
import com.pritera.txwjdoctor.activity.ShareQrcodeActivity;
import com.pritera.txwjdoctor.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTest {

    @Test
    public void homePageLoadsAndShares() {
        MainActivity main = login("13800000001", "123456");
        tap(main, R.id.Iv_homepage);
        HomePageActivity page = next(main, HomePageActivity.class);
        // Compared as an exact string, so the doubled slashes in the page address must match too.
        assertEquals("http://www.share-site.example//duoduo-web//share.html?userId=1",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        tap(page, R.id.Iv_share_homepage);
        ShareHomePageActivity share = next(page, ShareHomePageActivity.class);
        tap(share, R.id.linearLayout_weixin);
        assertEquals("分享到 Wechat：李医生医生的主页", ShadowToast.getTextOfLatestToast());
        tap(share, R.id.linearLayout_ciclefriend);
        assertEquals("分享到 WechatMoments：李医生医生的主页", ShadowToast.getTextOfLatestToast());
        tap(share, R.id.linearLayout_qzone);
        assertEquals("分享到 QZone：李医生医生的主页", ShadowToast.getTextOfLatestToast());
        tap(share, R.id.LinearLayout_sinaweibo);
        assertEquals("分享到 SinaWeibo：李医生医生的主页", ShadowToast.getTextOfLatestToast());
        // Share targets leave the screen open; only cancel finishes it.
        assertFalse(share.isFinishing());
        tap(share, R.id.share_cancel);
        assertTrue(share.isFinishing());
    }

    @Test
    public void qrCardKeypadAndShare() {
        MainActivity main = login("13800000001", "123456");
        tap(main, R.id.Iv_qrcord);
        QRCodeActivity qr = next(main, QRCodeActivity.class);
        // Idling the main looper runs posted work, such as showing the first tab, before its views
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("李医生", text(qr, R.id.Tv_username));
        String barcode = SPUtils.getString(qr, "barcodepath", "");
        String prefix = "http://127.0.0.1:" + server.port() + "/app-web/";
        assertTrue(barcode, barcode.startsWith(prefix));
        assertNotNull(server.file(barcode.substring(prefix.length())));
        // Polls until the barcode image replaces the resource drawable; after that it must be
        // cached under the barcode URL.
        waitFor(() -> resOf(qr, R.id.Iv_qrcode) == -1);
        assertFalse(MemoryCacheUtils.findCachedBitmapsForImageUri(barcode,
                ImageLoader.getInstance().getMemoryCache()).isEmpty());

        tap(qr, R.id.Rb_qrcode_phone);
        shadowOf(Looper.getMainLooper()).idle();
        // Keys 1, 3, 8 and 0 give 1380, delete drops the 0 to leave 138, and 9 then makes 1389.
        for (int key : new int[] {R.id.keyboard_one, R.id.keyboard_three, R.id.keyboard_eight,
                R.id.keyboard_zero, R.id.keyboard_del, R.id.keyboard_nine}) {
            tap(qr, key);
        }
        assertEquals("1389", text(qr, R.id.keyboard_tv));
        // Switching back to the scan tab shows the card with the name again.
        tap(qr, R.id.Rb_qrcode_scan);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("李医生", text(qr, R.id.Tv_username));

        tap(qr, R.id.Iv_share_qrcode);
        ShareQrcodeActivity share = next(qr, ShareQrcodeActivity.class);
        tap(share, R.id.linearLayout_weixin);
        // The QR share screen uses the same home-page title as the home page share.
        assertEquals("分享到 Wechat：李医生医生的主页", ShadowToast.getTextOfLatestToast());
    }
}
