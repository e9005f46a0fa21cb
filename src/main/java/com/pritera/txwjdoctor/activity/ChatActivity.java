/*
 * Shows one patient on a three-tab screen. Each tab click reaches onClick, which creates a new
 * fragment and replaces what the shared container holds. Tab contents are therefore rebuilt on
 * every switch and keep no state between switches. The chat fragment receives the activity's
 * intent extras as its arguments.
 */
package com.pritera.txwjdoctor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import com.hyphenate.easeui.ui.EaseChatFragment;
import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.fragment.SickAFragment;
import com.pritera.txwjdoctor.fragment.SickCFragment;

/**
 * One patient (extra userId): radio tabs switch one container between the chat, the patient's
 * details and the diagnosis.
 */
public class ChatActivity extends BaseActivity {

    /**
     * The tabs map to the ids as follows: fragment_b is chat, fragment_a is info and fragment_c is
     * diagnosis.
     */
    private RadioButton rb_chat, rb_info, rb_diagnosis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sickchat);
        rb_chat = (RadioButton) findViewById(R.id.fragment_b);
        rb_info = (RadioButton) findViewById(R.id.fragment_a);
        rb_diagnosis = (RadioButton) findViewById(R.id.fragment_c);
        rb_chat.setOnClickListener(this);
        rb_info.setOnClickListener(this);
        rb_diagnosis.setOnClickListener(this);
        // The chat tab is checked and shown on every onCreate, including after recreation; the
        // replace call then swaps out any restored fragment.
        rb_chat.setChecked(true);
        setChatFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_b:
                setChatFragment();
                break;
            case R.id.fragment_a:
                setFragment(new SickAFragment());
                break;
            case R.id.fragment_c:
                setFragment(new SickCFragment());
                break;
        }
    }

    private void setChatFragment() {
        EaseChatFragment chatFragment = new EaseChatFragment();
        // The intent extras, including userId, are passed to the chat fragment unchanged as its
        // arguments.
        chatFragment.setArguments(getIntent().getExtras());
        setFragment(chatFragment);
    }

    private void setFragment(Fragment fragment) {
        // replace removes whatever the container holds before the new fragment goes in.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
