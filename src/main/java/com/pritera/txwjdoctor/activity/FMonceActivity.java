/*
 * Builds the one-time fee-mode screen: onCreate inflates its layout, initView binds the save
 * label, four radio buttons, the option-D and more layouts and the custom label, and initData then
 * checks the no button. Calling initData before initView would hit a null field.
 */
package com.pritera.txwjdoctor.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritera.txwjdoctor.R;

public class FMonceActivity extends BaseActivity {

	private RadioButton optionA, optionB, optionC, no;
	private RelativeLayout optionDLayout, more;
	private TextView custom;
	private TextView save;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feemode_once);
		initView();
		initData();
	}

	@Override
	public void initView() {
		save = (TextView) findViewById(R.id.fm_once_save);
		no = (RadioButton) findViewById(R.id.fm_once_no);
		optionA = (RadioButton) findViewById(R.id.fm_once_a);
		optionB = (RadioButton) findViewById(R.id.fm_once_b);
		optionC = (RadioButton) findViewById(R.id.fm_once_c);
		optionDLayout = (RelativeLayout) findViewById(R.id.fm_once_d);
		custom = (TextView) findViewById(R.id.fm_once_custom);
		more = (RelativeLayout) findViewById(R.id.fm_once_more);

	}

	@Override
	public void initData() {
		// The no button starts checked on every creation; no previously chosen option is restored
		// here.
		no.setChecked(true);

	}

}
