/*
 * Logs a user in with phone and password. onCreate fills both fields from the launching intent's
 * extras; the login button runs checkUserInput, which calls login only when both fields are
 * non-empty and the network is up. login sends the request from a new thread, stores the account
 * on status 200 and posts arg1 1 to handler, which closes the progress dialog and calls
 * loginEMchat; any other status posts arg1 2 and a failure toast.
 */
package com.pritera.txwjdoctor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.utils.AppUtils;
import com.pritera.txwjdoctor.utils.HttpConstants;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginActivity extends BaseActivity {

	private EditText et_num, et_pwd;
	private Button bt_login;
	private TextView tv_register, tv_forget;

	/**
	 * Set in onCreate to the most recent instance and never cleared here.
	 */
	public static LoginActivity instance = null;
	private String password, phone, isUser, json;

	/**
	 * Built on the main thread, so handleMessage runs there; it switches on arg1, not what, and
	 * close() runs before either branch.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			close();
			switch (msg.arg1) {
			case 1:
				loginEMchat();
				break;
			case 2:
				Toast.makeText(LoginActivity.this, "登录失败！请重新输入", Toast.LENGTH_SHORT).show();
				break;

			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		instance = this;
		initView();
		// getExtras() is used directly, so this screen expects to be started with phone and
		// password extras; these locals shadow the fields of the same name.
		Bundle bundle = this.getIntent().getExtras();
		String phone = bundle.getString("phone");
		String password = bundle.getString("password");
		et_num.setText(phone);
		et_pwd.setText(password);

	}

	/*
	 * 初始化view
	 */
	@Override
	public void initView() {
		et_num = (EditText) findViewById(R.id.Et_login_num);
		et_pwd = (EditText) findViewById(R.id.Et_login_pass);
		bt_login = (Button) findViewById(R.id.Bt_login);
		tv_register = (TextView) findViewById(R.id.Tv_register);
		tv_forget = (TextView) findViewById(R.id.Tv_forget);
		setOnClickListener();
	}

	public void setOnClickListener() {
		bt_login.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		tv_forget.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Tv_register:
			startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			break;
		case R.id.Bt_login:
			this.checkUserInput();
			break;
		case R.id.Tv_forget:
			startActivity(new Intent(LoginActivity.this, ForgetActivity.class));
			break;
		default:
			break;

		}
	}

	/**
	 * Only emptiness is checked here, with no phone format check, so a single space passes as a
	 * user name.
	 */
	public void checkUserInput() {
		if (!et_num.getText().toString().isEmpty()) {
			if (!et_pwd.getText().toString().isEmpty()) {
				if (AppUtils.checkNetwork(LoginActivity.this)) {
					login();
				} else {
					showToast("亲，您还没有联网了!");
				}
			} else {
				showToast("密码不能为空");
			}

		} else {
			showToast("用户名不能为空");
		}
	}

	/**
	 * Copies both fields on the calling thread before the worker starts, so the thread reads plain
	 * strings, not views.
	 */
	public void login() {
		phone = et_num.getText().toString();
		password = et_pwd.getText().toString();
		initProgressDialog();
		// 数据请求联网
		new Thread() {

			public void run() {
				// Uri.encode keeps special characters from breaking the query, e.g. a password a&b
				// becomes a%26b.
				String url = HttpConstants.HTTP_LOGIN + "?phone=" + Uri.encode(phone) + "&password=" + Uri.encode(password);
				RequestParams params = new RequestParams(url);
				x.http().get(params, new CommonCallback<String>() {
					public void onCancelled(CancelledException cex) {
					}

					public void onError(Throwable ex, boolean isOnCallback) {
						showToast("登录失败,请稍后再试！");
						close();
					}

					public void onFinished() {
					}

					public void onSuccess(String result) {

						// setAccount runs before the message is sent, so the account is stored by
						// the time handler calls loginEMchat.
						if (jsonStatus(result) == 200) {
							setAccount(result);
							Message msgMessage = new Message();
							msgMessage.arg1 = 1;
							handler.sendMessage(msgMessage);
						} else {
							// A non-200 status shows two messages: the handler's fixed toast and
							// the server's own message from jsonMsg.
							Message msgMessage = new Message();
							msgMessage.arg1 = 2;
							handler.sendMessage(msgMessage);
							showToast(jsonMsg(result));
						}
					}
				});
			};
		}.start();
	}
}
