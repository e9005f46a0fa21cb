package com.pritera.txwjdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritera.txwjdoctor.activity.LoginActivity;
import com.pritera.txwjdoctor.activity.MainActivity;
import com.pritera.txwjdoctor.activity.MeActivity;
import com.pritera.txwjdoctor.activity.SettingActivity;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Base of the job tests: a fresh server stand-in per test at the address the app is set to, and
 * the moves of a user (tap, type, follow to the next screen, wait for the server).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(Integer.getInteger("stub.port"), Paths.get(System.getProperty("stub.seed")));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the screen that the given one opened last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Answers the camera that the screen has just opened with an 8×8 picture of one colour. */
    protected static void answerCamera(Activity a, int color) {
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    /** The drawable resource an ImageView shows, or -1 for a picture that is not a resource. */
    protected static int resOf(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** From the launcher: home → login screen. */
    protected LoginActivity openLogin(ActivityController<MainActivity> home) {
        tap(home.get(), R.id.Iv_me);
        return next(home.get(), LoginActivity.class);
    }

    /** From the launcher: logs in with the given account and comes back to the home screen. */
    protected MainActivity login(String phone, String password) {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        LoginActivity login = openLogin(home);
        type(login, R.id.Et_login_num, phone);
        type(login, R.id.Et_login_pass, password);
        tap(login, R.id.Bt_login);
        waitFor(login::isFinishing);
        return home.pause().resume().get();
    }

    /** Logged in as the seeded doctor: home → 我. */
    protected MeActivity openMe() {
        MainActivity main = login("13800000001", "123456");
        tap(main, R.id.Iv_me);
        return next(main, MeActivity.class);
    }

    /** Logged in as the seeded doctor: home → 我 → 设置. */
    protected SettingActivity openSettings() {
        MeActivity me = openMe();
        tap(me, R.id.Iv_setting);
        return next(me, SettingActivity.class);
    }
}
