/*
 * Checks the remaining home and profile tools. Writing opens the publish screen, and the calendar
 * screen swaps between a calendar view and an empty list. The helper screen holds exactly one chat
 * with support_helper, even after it is recreated, and the shop and more icons both open the more
 * screen. Each tab swap is followed by idling the main looper, so the replaced view is gone before
 * findViewById is checked.
 */
package com.pritera.txwjdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.TextView;

import com.king.photo.activity.PubActivity;
import com.pritera.txwjdoctor.activity.CalendarActivity;
import com.pritera.txwjdoctor.activity.HelperActivity;
import com.pritera.txwjdoctor.activity.MainActivity;
import com.pritera.txwjdoctor.activity.MeActivity;
import com.pritera.txwjdoctor.activity.MoreActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ToolsTest extends AppTest {


    @Test
    public void writeOpensThePublishScreen() {
        MeActivity me = openMe();
        tap(me, R.id.Rl_write);
        next(me, PubActivity.class);
    }

    @Test
    public void calendarTabsSwitchBetweenCalendarAndList() {
        MainActivity main = login("13800000001", "123456");
        tap(main, R.id.Iv_calendar);
        CalendarActivity cal = next(main, CalendarActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull((CalendarView) cal.findViewById(R.id.calendar));
        // While the calendar tab is shown, the list view is absent from the hierarchy, not just
        // hidden.
        assertNull(cal.findViewById(R.id.Lv_calendarlist));

        tap(cal, R.id.Rb_calendarlist);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(cal.findViewById(R.id.calendar));
        // The list tab starts with no entries.
        assertEquals(0, ((ListView) cal.findViewById(R.id.Lv_calendarlist)).getCount());

        tap(cal, R.id.Rb_calendar);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(cal.findViewById(R.id.calendar));
        assertNull(cal.findViewById(R.id.Lv_calendarlist));
    }

    @Test
    public void helperChatNamesTheHelper() {
        MainActivity main = login("13800000001", "123456");
        tap(main, R.id.Iv_helper);
        // Kept as a controller so the activity can be recreated further down.
        ActivityController<HelperActivity> helper = Robolectric.buildActivity(HelperActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = helperChats(helper.get());
        assertEquals(1, found.size());
        assertEquals("与 support_helper 聊天", ((TextView) found.get(0)).getText().toString());

        helper.recreate(); // e.g. turned: still one chat
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation must not add the helper chat a second time.
        assertEquals(1, helperChats(helper.get()).size());
    }

    private static ArrayList<View> helperChats(HelperActivity helper) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches any view whose text contains
        // support_helper, ignoring case, within the container only.
        helper.findViewById(R.id.container).findViewsWithText(found, "support_helper", View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    @Test
    public void shopAndMoreIconsOpenMore() {
        MainActivity main = login("13800000001", "123456");
        tap(main, R.id.Iv_shop);
        next(main, MoreActivity.class);
        // Both icons lead to the same screen.
        tap(main, R.id.Iv_more);
        next(main, MoreActivity.class);
    }
}
