/*
 * A Button that takes its own clicks: the constructors register the button itself as the click
 * handler, and the overridden setOnClickListener only records the caller's listener. Each click
 * runs that listener, disables the button and starts a countdown on a Handler created with the
 * button, posting tick once a second. When the countdown ends, the before text comes back and the
 * button is enabled again. The texts and the length are read only when tick runs, so setting them
 * in the listener still affects that click.
 */
package com.pritera.txwjdoctor.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * A code button: after each click, once its listener has set the texts and the length, it stays
 * disabled and shows the seconds left with the "after" text, then the "before" text again.
 */
public class TimeButton extends Button implements View.OnClickListener {

    private final Handler handler = new Handler();
    private View.OnClickListener listener;
    private String textAfter = "";
    private String textBefore = "";
    /**
     * Length in milliseconds. The default 60 000 shows 60, 59 … 1, one value per second, and then
     * restores the button.
     */
    private long lenght = 60 * 1000;
    private long left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With left at 0, the button is restored one second after the tick that showed 1.
            if (left <= 0) {
                setText(textBefore);
                setEnabled(true);
                return;
            }
            // Integer division: a length of 2500 shows 2, then 1, then 0 (500 / 1000), and the
            // button is restored on the next tick.
            setText(left / 1000 + textAfter);
            left -= 1000;
            handler.postDelayed(this, 1000);
        }
    };

    public TimeButton(Context context) {
        super(context);
        // Calls the superclass method, because the override below only stores the listener.
        super.setOnClickListener(this);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(this);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        listener = l;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The caller's listener runs first, so it can still change the texts or the length
            // this click's countdown uses.
            listener.onClick(v);
        }
        setEnabled(false);
        left = lenght;
        // Cancels a countdown still pending from an earlier click, so two chains of ticks never
        // run at once. The first tick runs immediately and shows the full number of seconds.
        handler.removeCallbacks(tick);
        tick.run();
    }

    public TimeButton setTextAfter(String text) {
        textAfter = text;
        return this;
    }

    public TimeButton setTextBefore(String text) {
        textBefore = text;
        return this;
    }

    public TimeButton setLenght(long lenght) {
        this.lenght = lenght;
        return this;
    }
}
