/*
 * Shows the free fee-mode screen: onCreate inflates its layout, initView binds the save label and
 * five radio buttons, and initData then checks optionD, so initView must run first or optionD
 * would still be null.
 */
package com.pritera.txwjdoctor.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pritera.txwjdoctor.R;

public class FMfreeActivity extends BaseActivity {

	private RadioButton optionA, optionB, optionC, optionD, no;
	private TextView save;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feemode_free);
		initView();
		initData();
	}

	@Override
	public void initView() {
		save = (TextView) findViewById(R.id.fm_free_save);
		no = (RadioButton) findViewById(R.id.fm_free_no);
		optionA = (RadioButton) findViewById(R.id.fm_free_a);
		optionB = (RadioButton) findViewById(R.id.fm_free_b);
		optionC = (RadioButton) findViewById(R.id.fm_free_c);
		optionD = (RadioButton) findViewById(R.id.fm_free_d);

	}

	@Override
	public void initData() {
		// optionD is preselected each time the screen is created; nothing here reads the choice
		// back or saves it.
		optionD.setChecked(true);
	}

}
