/*
 * Robolectric tests of the account screens, from login to logout, run against the stub server that
 * AppTest starts. Each test drives the screens by tapping and typing, follows every screen that
 * opens with next(), and checks toasts, dialogs, the stored preferences and the server's records.
 * Server answers arrive on other threads, so checks that depend on them go through waitFor or
 * waitForToast, which run the main looper until the expected state appears.
 */
package com.pritera.txwjdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;

import com.pritera.txwjdoctor.activity.ForgetActivity;
import com.pritera.txwjdoctor.activity.LoginActivity;
import com.pritera.txwjdoctor.activity.MainActivity;
import com.pritera.txwjdoctor.activity.RegisterActivity;
import com.pritera.txwjdoctor.activity.RegnameActivity;
import com.pritera.txwjdoctor.activity.SettingActivity;
import com.pritera.txwjdoctor.activity.UpdatePhoneActivity;
import com.pritera.txwjdoctor.utils.PrefUtils;
import com.pritera.txwjdoctor.utils.SPUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Waits until an alert dialog is showing, checks its message and presses its positive button.
     * It then idles the main looper so that what the button queued has run before the caller
     * asserts.
     */
    private static void confirmDialog(String message) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginStoresAccountAndSignsIntoChat() {
        login("13800000001", "123456");
        assertEquals("登陆成功，欢迎使用天下无疾-医生版。", ShadowToast.getTextOfLatestToast());
        assertTrue(PrefUtils.getBoolean(app(), "is_logined", false));
        assertEquals("李医生", SPUtils.getString(app(), "nickName", ""));
        // Checks only that some token was stored, not its value.
        assertFalse(SPUtils.getString(app(), "token", "").isEmpty());
    }

    @Test
    public void loginRefusals() {
        // The home screen is built directly instead of through login(), so no account is signed
        // in.
        LoginActivity login = openLogin(Robolectric.buildActivity(MainActivity.class).setup());
        tap(login, R.id.Bt_login);
        waitForToast("用户名不能为空");
        type(login, R.id.Et_login_num, "13800000001");
        tap(login, R.id.Bt_login);
        waitForToast("密码不能为空");
        // A wrong password gives two toasts: the test waits for the latest, and the other is found
        // in the list of every toast shown.
        type(login, R.id.Et_login_pass, "wrong");
        tap(login, R.id.Bt_login);
        waitForToast("登录失败！请重新输入");
        assertTrue(ShadowToast.showedToast("手机号或密码错误"));
        assertFalse(login.isFinishing());
        // With no active network, the same tap is expected to give the no-network toast.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(login, R.id.Bt_login);
        waitForToast("亲，您还没有联网了!");
    }

    @Test
    public void firstLoginWithoutNameSetsIt() {
        LoginActivity login = openLogin(Robolectric.buildActivity(MainActivity.class).setup());
        type(login, R.id.Et_login_num, "13800000002");
        type(login, R.id.Et_login_pass, "123456");
        tap(login, R.id.Bt_login);
        // The screen started after login depends on the server's answer, so the test polls for it
        // instead of reading it at once.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        RegnameActivity regname = next(login, RegnameActivity.class);
        tap(regname, R.id.Bt_regname);
        waitForToast("昵称不能为空");
        type(regname, R.id.Et_username, "周医生");
        tap(regname, R.id.Bt_regname);
        assertTrue(regname.isFinishing());
        // Saving the nickname finishes both the name screen and the login screen beneath it.
        assertTrue(login.isFinishing());
        assertTrue(PrefUtils.getBoolean(app(), "is_logined", false));
        // Polled, since the name may be stored only after the screens have finished.
        waitFor(() -> SPUtils.getString(app(), "nickName", " ").equals("周医生"));
    }

    @Test
    public void registerWithCodeThenLoginPrefilled() {
        LoginActivity login = openLogin(Robolectric.buildActivity(MainActivity.class).setup());
        tap(login, R.id.Tv_register);
        RegisterActivity reg = next(login, RegisterActivity.class);
        Button codeButton = reg.findViewById(R.id.TBt_reg_code);

        type(reg, R.id.Et_reg_num, "13800000001");
        tap(reg, R.id.TBt_reg_code);
        // 13800000001 is the seeded account, so the code request is refused as already registered.
        waitForToast("该手机号已注册");

        // Idling 61 seconds of looper time lets any countdown left from the refused tap run out
        // before the second request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        type(reg, R.id.Et_reg_num, "13700000009");
        tap(reg, R.id.TBt_reg_code);
        // The countdown shows the full 60 seconds straight after the tap, before the server has
        // answered.
        assertEquals("60秒后重新获取", codeButton.getText().toString());
        assertFalse(codeButton.isEnabled());
        waitForToast("验证码获取成功");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("点击获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isEnabled());

        // The code is read back from the stub server rather than guessed.
        type(reg, R.id.Et_reg_code, server.lastCode("13700000009", 0));
        type(reg, R.id.Et_reg_pass1, "pass99");
        tap(reg, R.id.Bt_reg);
        confirmDialog("注册成功");
        // Registering finishes the old login screen and opens a new one already filled in with the
        // new number and password.
        assertTrue(login.isFinishing());
        LoginActivity prefilled = next(reg, LoginActivity.class);
        assertEquals("13700000009", text(prefilled, R.id.Et_login_num));
        assertEquals("pass99", text(prefilled, R.id.Et_login_pass));
        assertEquals("pass99", server.passwordOf("13700000009"));
    }

    @Test
    public void registerRefusals() {
        LoginActivity login = openLogin(Robolectric.buildActivity(MainActivity.class).setup());
        tap(login, R.id.Tv_register);
        RegisterActivity reg = next(login, RegisterActivity.class);
        tap(reg, R.id.Bt_reg);
        waitForToast("手机号码不能为空");
        type(reg, R.id.Et_reg_num, "12345");
        tap(reg, R.id.Bt_reg);
        waitForToast("手机号码格式不对哦");
        type(reg, R.id.Et_reg_num, "13700000008");
        tap(reg, R.id.Bt_reg);
        waitForToast("密码不能为空");
        type(reg, R.id.Et_reg_pass1, "pass");
        tap(reg, R.id.TBt_reg_code);
        waitForToast("验证码获取成功");
        // Whatever code the server sent, the test types a different six digits, so the check must
        // fail.
        type(reg, R.id.Et_reg_code, "000000".equals(server.lastCode("13700000008", 0)) ? "111111" : "000000");
        tap(reg, R.id.Bt_reg);
        waitForToast("请输入正确的验证码");
        // A refused registration creates no account on the server.
        assertEquals(null, server.passwordOf("13700000008"));
    }

    @Test
    public void forgottenPasswordIsResetWithCode() {
        LoginActivity login = openLogin(Robolectric.buildActivity(MainActivity.class).setup());
        tap(login, R.id.Tv_forget);
        ForgetActivity forget = next(login, ForgetActivity.class);
        type(forget, R.id.Et_forget_num, "13800000001");
        tap(forget, R.id.TBt_forget_code);
        waitForToast("验证码获取成功");
        type(forget, R.id.Et_forget_code, server.lastCode("13800000001", 1));
        // A password with &, +, # and spaces checks that such characters reach the server
        // unchanged and still work at the next login.
        type(forget, R.id.Et_forget_pass1, "new&pass+1 #");
        tap(forget, R.id.Bt_reg);
        confirmDialog("密码修改成功");
        assertTrue(forget.isFinishing());
        assertEquals("new&pass+1 #", server.passwordOf("13800000001"));
        login("13800000001", "new&pass+1 #");
        assertTrue(PrefUtils.getBoolean(app(), "is_logined", false));
    }

    @Test
    public void settingsChangePhoneWithCode() {
        SettingActivity settings = openSettings();
        tap(settings, R.id.Rl_setting_updatephone);
        UpdatePhoneActivity update = next(settings, UpdatePhoneActivity.class);
        type(update, R.id.Et_updatephone_num, "13800000003");
        tap(update, R.id.TBt_updatephone_code);
        waitForToast("该手机号已注册");
        type(update, R.id.Et_updatephone_num, "13600000001");
        // Submitting before any code has been sent for the new number is refused as a wrong code.
        tap(update, R.id.Bt_updatephone);
        waitForToast("请输入正确的验证码");
        // Idled past any countdown left from the refused request before asking again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        tap(update, R.id.TBt_updatephone_code);
        waitForToast("验证码获取成功");
        type(update, R.id.Et_updatephone_code, server.lastCode("13600000001", 0));
        tap(update, R.id.Bt_updatephone);
        waitForToast("修改成功");
        assertTrue(update.isFinishing());
        assertEquals("13600000001", server.phoneOfAccount(1));
        // The new number is stored locally as well as on the server.
        assertEquals("13600000001", SPUtils.getString(app(), "phone", ""));
    }

    @Test
    public void settingsChangePasswordOpensForget() {
        SettingActivity settings = openSettings();
        tap(settings, R.id.Rl_setting_updatepwd);
        next(settings, ForgetActivity.class);
    }

    @Test
    public void logoutGivesFreshLoggedOutHome() {
        SettingActivity settings = openSettings();
        // Kept from before logout so the test can check that the old home screen is finished too.
        MainActivity oldHome = MainActivity.instance;
        tap(settings, R.id.Rl_logout);
        assertTrue(settings.isFinishing());
        assertTrue(oldHome.isFinishing());
        assertFalse(PrefUtils.getBoolean(app(), "is_logined", true));
        assertEquals("", SPUtils.getString(app(), "token", ""));
        MainActivity home = next(settings, MainActivity.class);
        tap(home, R.id.Iv_me);
        // The new home screen treats the user as logged out.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
