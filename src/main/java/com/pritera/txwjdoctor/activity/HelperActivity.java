package com.pritera.txwjdoctor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.fragment.ChatToHelperFragment;

/**
 * Hosts a chat fragment addressed to the fixed user id support_helper and keeps the latest
 * instance in the static activityInstance.
 */
public class HelperActivity extends BaseActivity {

	private ChatToHelperFragment chatToHelperFragment;

	public static HelperActivity activityInstance;

	String toChatUsername;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_helper);

		activityInstance = this;
		toChatUsername = "support_helper";
		chatToHelperFragment = new ChatToHelperFragment();
		Intent intent = getIntent();
		// The extras are written into the launching intent, so the fragment's arguments carry
		// userId support_helper and showUserNick true.
		intent.putExtra("userId", toChatUsername);
		intent.putExtra("showUserNick", true);

		chatToHelperFragment.setArguments(intent.getExtras());
		// After recreation the fragment manager restores the existing fragment itself; adding it
		// again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, chatToHelperFragment).commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points here, so a newer instance that has
		// already replaced it is left alone.
		if (activityInstance == this) {
			activityInstance = null;
		}
	}

}
