/*
 * A digit keypad held in one fragment. The text view is the only state: each tap reads its current
 * text, then appends a digit or drops the last character. There is no length limit.
 */
package com.pritera.txwjdoctor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritera.txwjdoctor.R;

/**
 * 手机号: a number keypad; the digit keys add to the number shown and delete takes the last off.
 */
public class KeyboardFragment extends Fragment implements View.OnClickListener {

    /**
     * The index matches the digit: DIGITS[3] is keyboard_three, so a key's position is the
     * character it appends.
     */
    private static final int[] DIGITS = {R.id.keyboard_zero, R.id.keyboard_one, R.id.keyboard_two,
            R.id.keyboard_three, R.id.keyboard_four, R.id.keyboard_five, R.id.keyboard_six,
            R.id.keyboard_seven, R.id.keyboard_eight, R.id.keyboard_nine};

    private TextView keyboard_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_keyboard_number, container, false);
        keyboard_tv = (TextView) view.findViewById(R.id.keyboard_tv);
        for (int id : DIGITS) {
            view.findViewById(id).setOnClickListener(this);
        }
        view.findViewById(R.id.keyboard_del).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        CharSequence number = keyboard_tv.getText();
        if (v.getId() == R.id.keyboard_del) {
            // Delete on an empty number does nothing.
            if (number.length() > 0) {
                keyboard_tv.setText(number.subSequence(0, number.length() - 1));
            }
            return;
        }
        // For example, tapping keyboard_seven finds i = 7 and turns "138" into "1387".
        for (int i = 0; i < DIGITS.length; i++) {
            if (DIGITS[i] == v.getId()) {
                keyboard_tv.setText(number.toString() + i);
            }
        }
    }
}
