package com.pritera.txwjdoctor.activity;

import android.os.Bundle;

import com.pritera.txwjdoctor.R;

/**
 * 更多: a plain screen, opened by the shop and the more icons.
 */
public class MoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
    }
}
