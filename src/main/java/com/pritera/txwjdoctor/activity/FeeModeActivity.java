/*
 * Offers three fee-mode entries and opens the matching screen when one is tapped. initView binds
 * the free, once and month layouts and registers this activity as their click listener, so every
 * tap arrives in onClick, which switches on the view id to start FMfreeActivity, FMonceActivity or
 * FMmonthActivity.
 */
package com.pritera.txwjdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.pritera.txwjdoctor.R;

public class FeeModeActivity extends BaseActivity {
	private RelativeLayout free, once, month;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feemode);
		initView();
	}

	@Override
	public void initView() {
		free = (RelativeLayout) findViewById(R.id.Rl_free);
		once = (RelativeLayout) findViewById(R.id.Rl_once);
		month = (RelativeLayout) findViewById(R.id.Rl_month);
		setOnClickListener();
	}

	public void setOnClickListener() {
		free.setOnClickListener(this);
		once.setOnClickListener(this);
		month.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any other id reaches default and does nothing; each branch starts the new screen on top
		// without finishing this one, so back returns here.
		switch (v.getId()) {

		case R.id.Rl_free:
			startActivity(new Intent(FeeModeActivity.this, FMfreeActivity.class));
			break;
		case R.id.Rl_once:
			startActivity(new Intent(FeeModeActivity.this, FMonceActivity.class));
			break;
		case R.id.Rl_month:
			startActivity(new Intent(FeeModeActivity.this, FMmonthActivity.class));
			break;
		default:
			break;

		}
	}

}
