/*
 * Shows the income screen with IncomeFragment embedded in it. onCreate binds the two income labels
 * and the Rl_income_way row, wires the row's click to open BankcardmyActivity, and then places a
 * fresh IncomeFragment in the fragment_income container through the framework (not support)
 * fragment manager.
 */
package com.pritera.txwjdoctor.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.fragment.IncomeFragment;

public class IncomeActivity extends BaseActivity {
	private TextView tv_income_all, tv_income_now;
	private RelativeLayout rl_income_way;

	private IncomeFragment incomefragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income);
		initView();
		setIncomeFragment();
	}

	/*
	 * 初始化view
	 */
	@Override
	public void initView() {
		tv_income_all = (TextView) findViewById(R.id.Tv_income_all);
		tv_income_now = (TextView) findViewById(R.id.Tv_income_now);
		rl_income_way = (RelativeLayout) findViewById(R.id.Rl_income_way);
		setOnClickListener();
	}

	public void setOnClickListener() {
		rl_income_way.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the Rl_income_way row is registered, so every other id ends in default.
		switch (v.getId()) {
		case R.id.Rl_income_way:
			startActivity(new Intent(IncomeActivity.this, BankcardmyActivity.class));
			break;

		default:
			break;
		}
	}

	/**
	 * replace removes whatever fragment already sits in fragment_income; a new IncomeFragment is
	 * created on every call, including when the activity is recreated.
	 */
	private void setIncomeFragment() {

		FragmentManager fm = getFragmentManager();
		// 开启事务，fragment的增删改查操作都必须放在事务里面执行
		FragmentTransaction transaction = fm.beginTransaction();

		// 创建fragment对象
		incomefragment = new IncomeFragment();
		// 完成fragment的添加和替换

		transaction.replace(R.id.fragment_income, incomefragment);

		// 提交事务
		transaction.commit();
	}
}
