package com.pritera.txwjdoctor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritera.txwjdoctor.activity.MainActivity;
import com.pritera.txwjdoctor.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README): the launcher activity under Robolectric against the server
 * stand-in, printing what the home screen shows. With -Dlogin=phone:password it logs in first,
 * then taps both figures. Left out of the test run.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        String account = System.getProperty("login", "");
        MainActivity main;
        if (account.contains(":")) {
            main = login(account.split(":")[0], account.split(":")[1]);
            MainActivity home = main;
            waitFor(() -> SPUtils.getString(home, "token", "").length() > 0
                    && SPUtils.getInt(home, "sickamount", -1) >= 0);
            tap(main, R.id.Ll_sick_amount);
            tap(main, R.id.Ll_income_amount);
        } else {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        System.out.println("== " + main.getClass().getSimpleName() + " ==");
        print(main.getWindow().getDecorView());
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        } else if (v.getId() > 0 && v.isClickable()) {
            System.out.println("[" + v.getResources().getResourceEntryName(v.getId()) + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
