/*
 * Shows the privacy agreement text from its layout and has no other logic.
 */
package com.pritera.txwjdoctor.activity;

import android.os.Bundle;

import com.pritera.txwjdoctor.R;

public class PrivacytreatyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_treaty);
    }
}
