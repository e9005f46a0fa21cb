/*
 * Covers the profile screens reached through openMe: editing the hospital in a dialog, the account
 * details, replacing the avatar with a camera photo, and the certification form with its checks
 * and two photo uploads. takePhoto picks the camera entry in the latest popup window and answers
 * the camera with a one-colour picture, so it must follow a tap that opens that popup. Server
 * results are checked by reading uploaded files back with server.file and the account with
 * HomeTest.serverAccount. Since that read starts a new server session, the tests place it where
 * the app's next request is meant to be refused.
 */
package com.pritera.txwjdoctor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.pritera.txwjdoctor.activity.MeActivity;
import com.pritera.txwjdoctor.activity.OrdinaryActivity;
import com.pritera.txwjdoctor.activity.OrdinaryExampleActivity;
import com.pritera.txwjdoctor.activity.UserActivity;
import com.pritera.txwjdoctor.utils.SPUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

    /** Picks "拍照" in the photo popup and answers the camera with a picture of one colour. */
    private static void takePhoto(Activity a, int color) {
        // The popup is found through the application shadow, so it is the one shown most recently
        // in the process, whichever activity opened it.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.photograph).performClick();
        answerCamera(a, color);
    }

    @Test
    public void profileShowsAccountAndEditsHospital() throws Exception {
        MeActivity me = openMe();
        // user_head is the avatar drawable shown before any upload.
        assertEquals(R.drawable.user_head, resOf(me, R.id.Iv_userhead));
        assertEquals("100001", text(me, R.id.Tv_txwjID));
        assertEquals("李医生", text(me, R.id.Tv_username));
        assertEquals("人民医院", text(me, R.id.Tv_hospital));

        tap(me, R.id.Rl_hospital);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView edit = (TextView) dialog.findViewById(R.id.edittxt_result);
        assertEquals("人民医院", edit.getText().toString());
        edit.setText("协和医院");
        dialog.findViewById(R.id.btn_pos).performClick();
        // The toast and label are asserted right after the click, while the preference is polled
        // because it may be written later.
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("协和医院", text(me, R.id.Tv_hospital));
        waitFor(() -> "协和医院".equals(SPUtils.getString(me, "hospital", "")));
        assertEquals("协和医院", HomeTest.serverAccount(this).get("hospital").getAsString());

        // the server's own login above ended this session: a refusal, not a crash
        tap(me, R.id.Rl_hospital);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // Polled, because the refusal arrives only with the server's reply.
        waitForToast("登录已失效，请重新登录");
    }

    @Test
    public void userDetailsAndNewAvatar() throws Exception {
        MeActivity me = openMe();
        tap(me, R.id.Ll_user);
        UserActivity user = next(me, UserActivity.class);
        assertEquals("李医生", text(user, R.id.Tv_username));
        assertEquals("100001", text(user, R.id.Tv_txwjID));
        assertEquals("男", text(user, R.id.Tv_gender));
        assertEquals("1980-01-01", text(user, R.id.Tv_birthday));
        assertEquals("li@example.com", text(user, R.id.Tv_email));
        assertEquals("北京市东城区健康路1号", text(user, R.id.Tv_address));

        tap(user, R.id.Rl_userhead);
        takePhoto(user, Color.RED);
        waitForToast("头像上传成功");
        String avatar = SPUtils.getString(user, "avatar", "");
        // Uploaded files are served under this prefix; the part of the URL after it is the key
        // passed to server.file.
        String prefix = "http://127.0.0.1:" + server.port() + "/app-web/";
        assertTrue(avatar, avatar.startsWith(prefix));
        assertNotNull(server.file(avatar.substring(prefix.length())));
        waitFor(() -> resOf(user, R.id.Iv_userhead) == -1); // the picture loaded from the server
        // The avatar must also sit in the image loader's memory cache under its URL, which shows
        // it was loaded through that loader.
        assertFalse(MemoryCacheUtils.findCachedBitmapsForImageUri(avatar,
                ImageLoader.getInstance().getMemoryCache()).isEmpty());

        tap(user, R.id.Rl_approvestate);
        next(user, OrdinaryActivity.class);
        // Read after the app's last request, since it ends the session; the server's stored avatar
        // must equal the one saved locally.
        assertEquals(HomeTest.serverAccount(this).get("avatar").getAsString(), avatar);
    }

    @Test
    public void certificationChecksAndUploadsTwoPhotos() throws Exception {
        // The static directory is set before the screen opens, with a trailing slash, so this
        // run's photos go to a fresh temporary directory.
        OrdinaryActivity.MyordinaryDir = Files.createTempDirectory("ordinary") + "/";
        MeActivity me = openMe();
        tap(me, R.id.Ll_user);
        UserActivity user = next(me, UserActivity.class);
        tap(user, R.id.Rl_approvestate);
        OrdinaryActivity ord = next(user, OrdinaryActivity.class);
        assertEquals("李医生", text(ord, R.id.Et_name));
        assertEquals("人民医院", text(ord, R.id.Et_hospital));
        // The pending-review note is hidden before anything has been submitted.
        assertEquals(View.GONE, ord.findViewById(R.id.Tv_ordinary_wait).getVisibility());

        tap(ord, R.id.Bt_ordinary_example);
        next(ord, OrdinaryExampleActivity.class);

        // The checks run in a fixed order (name, address, first page, second page), and each step
        // fixes one problem so that the next message appears.
        type(ord, R.id.Et_name, "");
        tap(ord, R.id.Bt_ordinary);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(ord, R.id.Et_name, "李明");
        type(ord, R.id.Et_hospital, "");
        tap(ord, R.id.Bt_ordinary);
        assertEquals("执业地址不能为空", ShadowToast.getTextOfLatestToast());
        type(ord, R.id.Et_hospital, "协和医院");
        tap(ord, R.id.Bt_ordinary);
        assertEquals("请上传医师执业证第一页", ShadowToast.getTextOfLatestToast());
        tap(ord, R.id.Iv_ordinary1);
        takePhoto(ord, Color.RED);
        tap(ord, R.id.Bt_ordinary);
        assertEquals("请上传医师执业证第二页", ShadowToast.getTextOfLatestToast());

        // Keeping the two photos apart matters: the assertFalse on their bytes further down
        // depends on it.
        Thread.sleep(1100); // the photo's file name is the second it was taken in
        tap(ord, R.id.Iv_ordinary2);
        takePhoto(ord, Color.BLUE);
        tap(ord, R.id.Bt_ordinary);
        waitForToast("上传成功，请等待审核");
        assertEquals(View.VISIBLE, ord.findViewById(R.id.Tv_ordinary_wait).getVisibility());

        // back in again: the name and the two photos as the server kept them
        tap(user, R.id.Rl_approvestate);
        OrdinaryActivity again = next(user, OrdinaryActivity.class);
        assertEquals("李明", text(again, R.id.Et_name));
        // Both images must finish loading from the server before the stored URL list is read.
        waitFor(() -> resOf(again, R.id.Iv_ordinary1) == -1 && resOf(again, R.id.Iv_ordinary2) == -1);
        // The server's two photo URLs are stored as one string joined by semicolons, first page
        // first.
        String[] urls = SPUtils.getString(again, "ordinary", "").split(";");
        assertEquals(2, urls.length);
        String prefix = "http://127.0.0.1:" + server.port() + "/app-web/";
        // path1 and path2 are the local photo files; the uploaded bytes must match them exactly
        // and in page order.
        byte[] first = Files.readAllBytes(new File(ord.path1).toPath());
        byte[] second = Files.readAllBytes(new File(ord.path2).toPath());
        assertArrayEquals(first, server.file(urls[0].substring(prefix.length())));
        assertArrayEquals(second, server.file(urls[1].substring(prefix.length())));
        // The red and blue pictures must differ, so a swapped or duplicated upload would fail the
        // checks above.
        assertFalse(Arrays.equals(first, second));

        // refused (the server's own login ends this session): no success shown
        HomeTest.serverAccount(this);
        // Both photos are taken again so the form passes its local checks and the request actually
        // reaches the server.
        tap(again, R.id.Iv_ordinary1);
        takePhoto(again, Color.RED);
        tap(again, R.id.Iv_ordinary2);
        takePhoto(again, Color.BLUE);
        tap(again, R.id.Bt_ordinary);
        waitForToast("登录已失效，请重新登录");
        assertEquals(View.GONE, again.findViewById(R.id.Tv_ordinary_wait).getVisibility());
    }
}
