/*
 * Tests the patient list and the patient screen it opens. patientRows taps the patient icon on
 * home, waits for the list's adapter and builds each row view through that adapter, so the rows do
 * not depend on the list's layout. openPatient clicks one such row and waits for the start intent,
 * because the patient's details are fetched before the chat screen starts. tab taps a tab button
 * and idles the main looper so the fragment swap completes, and shownText walks down first
 * children from the fragment container to the first TextView.
 */
package com.pritera.txwjdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pritera.txwjdoctor.activity.ChatActivity;
import com.pritera.txwjdoctor.activity.MainActivity;
import com.pritera.txwjdoctor.activity.SickActivity;
import com.pritera.txwjdoctor.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SickTest extends AppTest {

    /** Home → 患者, waits for the list; returns its rows as the user sees them. */
    static List<View> patientRows(MainActivity main) {
        tap(main, R.id.Iv_sick);
        SickActivity sick = next(main, SickActivity.class);
        ListView lv = (ListView) sick.findViewById(R.id.Lv_sicklist);
        // Polls until an adapter is set, which is taken here as the sign that the list has loaded.
        waitFor(() -> lv.getAdapter() != null);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Passing null as convertView makes the adapter inflate a fresh view for each row,
            // separate from the ListView's own children.
            rows.add(lv.getAdapter().getView(i, null, lv));
        }
        return rows;
    }

    /** Home → 患者 → the row at the given position: the patient's screen. */
    static ChatActivity openPatient(MainActivity main, int row) {
        View item = patientRows(main).get(row);
        item.findViewById(R.id.Rl_sick_item).performClick();
        // The row's context is the list activity, whose shadow tells which activity it starts.
        SickActivity sick = (SickActivity) item.getContext();
        // The start follows a server reply, so it is polled.
        waitFor(() -> shadowOf(sick).peekNextStartedActivity() != null);
        return next(sick, ChatActivity.class);
    }

    static void tab(ChatActivity chat, int id) {
        tap(chat, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text that the shown tab puts first (the chat stand-in is a single line). */
    static String shownText(ChatActivity chat) {
        View v = chat.findViewById(R.id.fragment_container);
        // Follows only first children; a first child that is neither a ViewGroup nor a TextView
        // ends in a cast exception.
        while (!(v instanceof TextView)) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        return ((TextView) v).getText().toString();
    }

    @Test
    public void patientListAndTapOpensChat() {
        List<View> rows = patientRows(login("13800000001", "123456"));
        assertEquals(3, rows.size());
        assertEquals("张三", text(rows.get(0), R.id.name));
        assertEquals("李四", text(rows.get(1), R.id.name));
        assertEquals("王五", text(rows.get(2), R.id.name));

        rows.get(1).findViewById(R.id.Rl_sick_item).performClick();
        SickActivity sick = (SickActivity) rows.get(1).getContext();
        waitFor(() -> shadowOf(sick).peekNextStartedActivity() != null);
        // Tapping a row stores the chosen patient in preferences before the chat opens; the second
        // row has id 12.
        assertEquals(12, SPUtils.getLong(sick, "sick_id", 0));
        assertEquals("李四", SPUtils.getString(sick, "sick_nickName", ""));
        assertEquals("13900000012", SPUtils.getString(sick, "sick_phone", ""));
        assertEquals(0, SPUtils.getInt(sick, "sick_gender", -1));
        ChatActivity chat = next(sick, ChatActivity.class);
        // The chat tab shows first and names the patient by id.
        assertEquals("与 12 聊天", shownText(chat));
        tab(chat, R.id.fragment_a);
        // The stored gender 0 is shown as 女 on the info tab.
        assertEquals("女", text(chat, R.id.Tv_sick_sex));
    }

    @Test
    public void patientNotFetchedOpensNoChat() {
        List<View> rows = patientRows(login("13800000001", "123456"));
        SickActivity sick = (SickActivity) rows.get(0).getContext();
        // Stopping the server after the list has loaded makes the per-patient fetch fail.
        server.stop();
        rows.get(0).findViewById(R.id.Rl_sick_item).performClick();
        waitForToast("患者信息获取失败，请稍后再试");
        // After that failure no activity has been started.
        assertNull(shadowOf(sick).peekNextStartedActivity());
    }

    @Test
    public void leavingBeforeTheAnswerIsSafe() throws Exception {
        MainActivity main = login("13800000001", "123456");
        tap(main, R.id.Iv_sick);
        // The list screen is built from the intent that home started and destroyed at once, while
        // its request is still pending.
        Robolectric.buildActivity(SickActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().pause().stop().destroy();
        // The test passes only if a reply reaching a destroyed screen throws nothing.
        awaitLateAnswer();

        View item = patientRows(main).get(0);
        item.findViewById(R.id.Rl_sick_item).performClick();
        SickActivity sick = (SickActivity) item.getContext();
        waitFor(() -> shadowOf(sick).peekNextStartedActivity() != null);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(sick).getNextStartedActivity()).setup();
        // Opening the third tab starts its fetch; the screen is then torn down before the answer
        // arrives.
        tap(chat.get(), R.id.fragment_c);
        chat.pause().stop().destroy();
        awaitLateAnswer();
    }

    /** Lets the server's answer reach the main looper after the screen is gone. */
    private static void awaitLateAnswer() throws InterruptedException {
        // Thirty rounds of idling with 10 ms sleeps give the reply about 300 ms to reach the main
        // looper.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void patientScreenTabs() {
        ChatActivity chat = openPatient(login("13800000001", "123456"), 0);
        // The middle tab, the chat, is selected on entry.
        assertTrue(((RadioButton) chat.findViewById(R.id.fragment_b)).isChecked());
        assertEquals("与 11 聊天", shownText(chat));

        tab(chat, R.id.fragment_a);
        assertEquals("张三", text(chat, R.id.Tv_sick_name));
        assertEquals("男", text(chat, R.id.Tv_sick_sex));
        assertEquals("13900000011", text(chat, R.id.Tv_sick_phone));

        tab(chat, R.id.fragment_c);
        // The third tab loads its text from the server, so it is polled.
        waitFor(() -> "头痛三天，伴有乏力".equals(text(chat, R.id.Tv_zsData)));

        tab(chat, R.id.fragment_b);
        assertEquals("与 11 聊天", shownText(chat));
    }
}
