/*
 * Logs in, opens the fee mode screen from home and checks which radio button each of its free,
 * once and month screens starts with, and that a tap moves the selection. All three option screens
 * are opened by tapping rows on the same fee screen, which stays the parent for each of them.
 */
package com.pritera.txwjdoctor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;

import com.pritera.txwjdoctor.activity.FMfreeActivity;
import com.pritera.txwjdoctor.activity.FMmonthActivity;
import com.pritera.txwjdoctor.activity.FMonceActivity;
import com.pritera.txwjdoctor.activity.FeeModeActivity;
import com.pritera.txwjdoctor.activity.MainActivity;

import org.junit.Test;

public class FeeModeTest extends AppTest {

    /**
     * Reads a radio button's checked state; the id must name a RadioButton in that activity, or
     * the cast fails.
     */
    private static boolean checked(Activity a, int id) {
        return ((RadioButton) a.findViewById(id)).isChecked();
    }


    @Test
    public void feeScreensShowTheirDefaults() {
        MainActivity main = login("13800000001", "123456");
        tap(main, R.id.Iv_feemode);
        FeeModeActivity fee = next(main, FeeModeActivity.class);

        tap(fee, R.id.Rl_free);
        FMfreeActivity free = next(fee, FMfreeActivity.class);
        assertTrue(checked(free, R.id.fm_free_d));
        assertFalse(checked(free, R.id.fm_free_no));
        // one option at a time
        tap(free, R.id.fm_free_a);
        assertTrue(checked(free, R.id.fm_free_a));
        // fm_free_d, checked on entry, loses its check once fm_free_a is tapped, so choosing one
        // clears the other.
        assertFalse(checked(free, R.id.fm_free_d));

        tap(fee, R.id.Rl_once);
        FMonceActivity once = next(fee, FMonceActivity.class);
        assertTrue(checked(once, R.id.fm_once_no));
        assertFalse(checked(once, R.id.fm_once_a));

        tap(fee, R.id.Rl_month);
        FMmonthActivity month = next(fee, FMmonthActivity.class);
        assertTrue(checked(month, R.id.fm_month_no));
        tap(month, R.id.fm_month_c);
        // Tapping fm_month_c clears the default fm_month_no in the same way.
        assertFalse(checked(month, R.id.fm_month_no));
    }
}
