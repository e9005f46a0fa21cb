/*
 * Robolectric tests of the bank-card screens reached from the income screen. They cover listing
 * the seeded cards, picking one, deleting through the long-press menu until the add row appears,
 * adding a card, and refusing an add with empty fields. The helpers log in as the seeded doctor,
 * open the card list and drive the list and its menu directly, and the stub server's records
 * confirm what was saved.
 */
package com.pritera.txwjdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.pritera.txwjdoctor.activity.BankcardaddActivity;
import com.pritera.txwjdoctor.activity.BankcardmyActivity;
import com.pritera.txwjdoctor.activity.IncomeActivity;
import com.pritera.txwjdoctor.activity.MainActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class BankcardTest extends AppTest {


    /**
     * Logs in, goes through the income screen to the card list, then idles the main looper once so
     * work queued while the screen opened has run before the list is read.
     */
    private BankcardmyActivity myCards() {
        MainActivity main = login("13800000001", "123456");
        tap(main, R.id.Iv_income);
        IncomeActivity income = next(main, IncomeActivity.class);
        tap(income, R.id.Rl_income_way);
        BankcardmyActivity cards = next(income, BankcardmyActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return cards;
    }

    private static boolean picked(ListView list, int row) {
        return ((RadioButton) list.getChildAt(row).findViewById(row)).isChecked();
    }

    /** The long-press menu's "删除" (item id 1) on the given row. */
    private static void delete(BankcardmyActivity cards, ListView list, int row) {
        // Builds the menu info a long press on that row would carry, with position row and id 0,
        // and overrides getMenuInfo so the activity reads this info from the item.
        final ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(list.getChildAt(row), row, 0);
        cards.onContextItemSelected(new RoboMenuItem(1) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
        // Idles the main looper so the activity's work after the delete has run before the caller
        // checks the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myCardsPickDeleteThenAdd() {
        BankcardmyActivity cards = myCards();
        ListView list = (ListView) cards.findViewById(R.id.Lv_bankcardmy);
        // Two seeded cards; the second shows only its last four digits.
        assertEquals(2, list.getCount());
        assertEquals("中国工商银行", text(list.getChildAt(0), R.id.Tv_bankName));
        assertEquals("**** **** **** 5678", text(list.getChildAt(1), R.id.Tv_bankCard));
        // The add row stays hidden while the list has cards.
        assertEquals(View.GONE, cards.findViewById(R.id.Rl_bankcard_add).getVisibility());

        list.performItemClick(list.getChildAt(1), 1, 0);
        assertTrue(picked(list, 1));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(picked(list, 0));
        // Picking row 0 after row 1 unchecks row 1, so only one card is picked at a time.
        assertFalse(picked(list, 1));

        delete(cards, list, 0);
        assertEquals(1, list.getCount());
        assertEquals("招商银行", text(list.getChildAt(0), R.id.Tv_bankName));
        delete(cards, list, 0);
        // After the last delete, the list is hidden and the add row is shown.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, cards.findViewById(R.id.Rl_bankcard_add).getVisibility());

        tap(cards, R.id.Rl_bankcard_add);
        BankcardaddActivity add = next(cards, BankcardaddActivity.class);
        type(add, R.id.Et_bank_name, "李医生");
        type(add, R.id.Et_bank_num, "6222020200001234");
        type(add, R.id.Et_bank_type, "中国工商银行");
        type(add, R.id.Et_bank_message, "中关村支行");
        tap(add, R.id.Bt_bank_save);
        // The server's card list for the account is polled until the new card appears.
        waitFor(() -> !server.cardsOf(1).isEmpty());
        assertEquals(Arrays.asList("6222020200001234"), server.cardsOf(1));
        // The branch typed into the fourth field is stored with the card.
        assertEquals("中关村支行", server.subbranchOf(1, "6222020200001234"));
    }

    @Test
    public void addCardRefusesEachEmptyField() {
        BankcardmyActivity cards = myCards();
        tap(cards, R.id.Rl_bankcard_add);
        BankcardaddActivity add = next(cards, BankcardaddActivity.class);
        tap(add, R.id.Bt_bank_save);
        waitForToast("银行账户名不能为空");
        type(add, R.id.Et_bank_name, "李医生");
        tap(add, R.id.Bt_bank_save);
        waitForToast("银行卡号不能为空");
        type(add, R.id.Et_bank_num, "6222020200001234");
        tap(add, R.id.Bt_bank_save);
        waitForToast("银行卡类型不能为空");
        // No refused save sent a card to the server.
        assertEquals(Collections.emptyList(), server.cardsOf(1));
    }
}
