/*
 * Starts home with no login and checks that the figures stay masked and that the patient icon is
 * refused with a toast and leads to an empty login form.
 */
package com.pritera.txwjdoctor;

import static org.junit.Assert.assertEquals;

import com.pritera.txwjdoctor.activity.LoginActivity;
import com.pritera.txwjdoctor.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LauncherTest extends AppTest {

    @Test
    public void loggedOutIconOpensLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("***", text(main, R.id.Tv_sick_amount));
        tap(main, R.id.Iv_sick);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        LoginActivity login = next(main, LoginActivity.class);
        assertEquals("", text(login, R.id.Et_login_num));
    }
}
