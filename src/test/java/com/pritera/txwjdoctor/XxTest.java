/*
 * Checks the consultation table reached from the patient screen's third tab. table opens a
 * patient, waits for that tab's summary line of codes, taps it and waits for the first answer cell
 * to fill. lit walks the whole window, including views inside a hidden table, and collects the
 * digit-only text of every TextView whose background is a plain colour equal to wenzhenbiao_xx.
 * The tests compare these highlighted codes as sorted sets.
 */
package com.pritera.txwjdoctor;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritera.txwjdoctor.activity.ChatActivity;
import com.pritera.txwjdoctor.activity.XxActivity;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class XxTest extends AppTest {

    /** Home → 患者 → the row → 诊断 → 具体症状: the consultation table, once type 0 is drawn. */
    private XxActivity table(int row, String zzData) {
        ChatActivity chat = SickTest.openPatient(login("13800000001", "123456"), row);
        SickTest.tab(chat, R.id.fragment_c);
        // Waiting for this exact text ensures the right patient's data has loaded before the tap.
        waitFor(() -> zzData.equals(text(chat, R.id.Tv_zzData)));
        tap(chat, R.id.Tv_zzData);
        XxActivity xx = next(chat, XxActivity.class);
        waitFor(() -> !text(xx, R.id.a1).isEmpty());
        return xx;
    }

    /** The codes of the highlighted code cells, whether their gender table is shown or not. */
    private static Set<String> lit(View v, int color, Set<String> codes) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lit(((ViewGroup) v).getChildAt(i), color, codes);
            }
        } else if (v instanceof TextView) {
            Drawable bg = v.getBackground();
            String text = ((TextView) v).getText().toString();
            // A cell counts only if its text is all digits and its background is a ColorDrawable
            // of exactly the highlight colour; other backgrounds are skipped.
            if (bg instanceof ColorDrawable && ((ColorDrawable) bg).getColor() == color && text.matches("\\d+")) {
                codes.add(text);
            }
        }
        return codes;
    }

    private static Set<String> lit(XxActivity xx) {
        // A TreeSet keeps the codes sorted and free of duplicates, so comparing with set() ignores
        // order.
        return lit(xx.getWindow().getDecorView(), xx.getResources().getColor(R.color.wenzhenbiao_xx), new TreeSet<>());
    }

    private static Set<String> set(String... codes) {
        return new TreeSet<>(Arrays.asList(codes));
    }

    @Test
    public void manTableAnswersAndCodes() {
        XxActivity xx = table(0, "201;1113;2108");
        assertEquals("近一周睡眠差", text(xx, R.id.a1));
        assertEquals("饮食正常", text(xx, R.id.a2));
        assertEquals("舌红苔薄黄", text(xx, R.id.o6));
        assertEquals("发病三天", text(xx, R.id.r8));
        assertEquals("月经规律", text(xx, R.id.t10));
        assertEquals("既往体健，无过敏史", text(xx, R.id.v1));
        // For the first patient, all three codes in the summary are highlighted.
        assertEquals(set("201", "1113", "2108"), lit(xx));
        assertEquals(View.VISIBLE, xx.findViewById(R.id.wenzhenbiao_man).getVisibility());
        assertEquals(View.GONE, xx.findViewById(R.id.wenzhenbiao_woman).getVisibility());

        // Switching to the four tab reloads the table: unfilled answers read 病人还未填写 and nothing is
        // lit.
        tap(xx, R.id.four);
        waitFor(() -> "病人还未填写".equals(text(xx, R.id.a1)));
        assertEquals("病人还未填写", text(xx, R.id.v1));
        assertEquals(set(), lit(xx));

        tap(xx, R.id.three);
        waitFor(() -> "夜间咳嗽加重".equals(text(xx, R.id.a1)));
        assertEquals(set("1402"), lit(xx));
    }

    @Test
    public void womanTableCodes() {
        XxActivity xx = table(1, "1101;1205;2303");
        assertEquals("夜尿频多", text(xx, R.id.a1));
        // For the second patient only two of the three summary codes are lit, and the woman table
        // is the one shown.
        assertEquals(set("1101", "1205"), lit(xx));
        assertEquals(View.GONE, xx.findViewById(R.id.wenzhenbiao_man).getVisibility());
        assertEquals(View.VISIBLE, xx.findViewById(R.id.wenzhenbiao_woman).getVisibility());
    }
}
