/*
 * Drives the logged-in home screen: the patient count and income figures stay masked as asterisks
 * until their rows are tapped, the bell switches an auto-reply on through a dialog and off with a
 * single tap, and a second back press finishes the activity. serverAccount reads the account back
 * with its own login request to the local test server, so it sees what the app stored there.
 * Because that login starts a new session, tests call it only once they are done with the app's
 * own session.
 */
package com.pritera.txwjdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritera.txwjdoctor.activity.MainActivity;
import com.pritera.txwjdoctor.utils.SPUtils;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    /** The account as the server keeps it (a fresh login of its own, so call it last). */
    static JsonObject serverAccount(AppTest t) throws Exception {
        // Builds the login URL on the loopback port of this test's server, with the same account
        // the tests log in with.
        URL url = new URL("http://127.0.0.1:" + t.server.port()
                + "/service-web/login?phone=13800000001&password=123456");
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            // Only the reply's data object is returned; callers read fields such as status,
            // replyMessage, hospital and avatar from it.
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data");
        }
    }

    @Test
    public void figuresMaskedUntilTapped() {
        MainActivity main = login("13800000001", "123456");
        assertEquals("***", text(main, R.id.Tv_sick_amount));
        assertEquals("*****", text(main, R.id.Tv_income_amount));
        // Waits until the income figure is stored in preferences, so the tap below has the fetched
        // value to show.
        waitFor(() -> SPUtils.getInt(main, "incomeamount", 0) == 3200);
        tap(main, R.id.Ll_sick_amount);
        tap(main, R.id.Ll_income_amount);
        assertEquals("3", text(main, R.id.Tv_sick_amount));
        assertEquals("3200", text(main, R.id.Tv_income_amount));
        // Each row toggles only its own figure: hiding the patient count leaves the income shown.
        tap(main, R.id.Ll_sick_amount);
        assertEquals("***", text(main, R.id.Tv_sick_amount));
        assertEquals("3200", text(main, R.id.Tv_income_amount));
    }

    @Test
    public void bellTurnsAutoReplyOnAndOff() throws Exception {
        MainActivity main = login("13800000001", "123456");
        // main_bell01 is the off icon; main_bell02 shows that auto-reply is on.
        assertEquals(R.drawable.main_bell01, resOf(main, R.id.Iv_bell));

        // cancel leaves it off
        tap(main, R.id.Iv_bell);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("免打扰自动回复信息：", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        TextView reply = (TextView) dialog.findViewById(R.id.edittxt_result);
        assertEquals("您好，我现在正忙，请您留言，我会尽快回复给您。", reply.getText().toString());
        dialog.findViewById(R.id.btn_neg).performClick();
        assertFalse(dialog.isShowing());

        // Second attempt: editing the reply and confirming saves it and turns auto-reply on.
        tap(main, R.id.Iv_bell);
        dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edittxt_result)).setText("出诊中，稍后回复");
        dialog.findViewById(R.id.btn_pos).performClick();
        assertFalse(dialog.isShowing());
        waitForToast("设置成功");
        // The icon changes only after the server answers, so it is polled rather than asserted at
        // once.
        waitFor(() -> resOf(main, R.id.Iv_bell) == R.drawable.main_bell02);
        assertEquals(1, SPUtils.getInt(main, "status", 0));
        assertEquals("出诊中，稍后回复", SPUtils.getString(main, "replyMessage", ""));

        // on: a tap turns it off at once, no dialog
        tap(main, R.id.Iv_bell);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        waitFor(() -> resOf(main, R.id.Iv_bell) == R.drawable.main_bell01);
        // The default of 1 makes a missing key fail this check, so it passes only if 0 was
        // actually stored.
        assertEquals(0, SPUtils.getInt(main, "status", 1));
        // Called last because its login ends the app's session; the server has status back at 0
        // and still keeps the custom message.
        JsonObject kept = serverAccount(this);
        assertEquals(0, kept.get("status").getAsInt());
        assertEquals("出诊中，稍后回复", kept.get("replyMessage").getAsString());
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity main = login("13800000001", "123456");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Both presses are consumed; the first only shows the toast, and only the second finishes
        // the activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(main.isFinishing());
    }
}
