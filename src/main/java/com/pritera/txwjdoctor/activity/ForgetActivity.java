/*
 * Resets a password in two steps. getRegCode asks the server for a verification code for the typed
 * phone and keeps the returned data in regcode; checkUserInput then validates the form and
 * compares the typed code with regcode before forget sends phone, code and new password. The reset
 * result is posted to handler, which closes the progress dialog and shows either the server
 * message, whose confirm button leaves the screen, or a fixed failure dialog.
 */
package com.pritera.txwjdoctor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.utils.AppUtils;
import com.pritera.txwjdoctor.utils.HttpConstants;
import com.pritera.txwjdoctor.view.TimeButton;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ForgetActivity extends BaseActivity {

	private Button bt_forget;
	private EditText et_regcode, et_pwd1;
	private EditText et_pwd2, et_num;
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and can safely
	 * build dialogs; close() runs first for both outcomes.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			close();
			switch (msg.what) {
			// what 1 is success: msg.obj holds the server message, and confirming dismisses the
			// dialog and goes back.
			case 1:

				AlertDialog.Builder builder1 = new AlertDialog.Builder(ForgetActivity.this);
				builder1.setMessage((String) msg.obj);
				builder1.setTitle("提示");
				// 设置确定按钮
				builder1.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						ForgetActivity.this.onBackPressed();
					}
				}).show();
				break;
			// what 2 is any non-200 status; this dialog only dismisses and keeps the user on the
			// form.
			case 2:

				AlertDialog.Builder builder2 = new AlertDialog.Builder(ForgetActivity.this);
				builder2.setMessage("抱歉！修改失败请稍后再试！");
				builder2.setTitle("提示");

				// 设置确定按钮
				builder2.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
				break;
			}

		}

	};
	private TimeButton getcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		initView();
	}

	@Override
	public void initView() {
		et_num = (EditText) findViewById(R.id.Et_forget_num);
		et_regcode = (EditText) findViewById(R.id.Et_forget_code);
		et_pwd1 = (EditText) findViewById(R.id.Et_forget_pass1);

		bt_forget = (Button) findViewById(R.id.Bt_reg);
		getcode = (TimeButton) findViewById(R.id.TBt_forget_code);
		setOnClickListener();
	}

	public void setOnClickListener() {
		bt_forget.setOnClickListener(this);
		getcode.setOnClickListener(this);
	}

	/**
	 * Shared between the click handlers, the network callbacks and the request thread; regcode
	 * stays null until a code request returns status 200.
	 */
	private String phone, regcode, data, code, password1, password2;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.TBt_forget_code:
			this.getRegCode();
			break;
		case R.id.Bt_reg:
			this.checkUserInput();
			break;
		default:
			break;

		}

	}

	/**
	 * An empty phone sets a 2 * 1000 = 2000 length on the button and sends no request; otherwise
	 * the length is 60 * 1000 = 60000 and the code request goes out with type=1.
	 */
	public void getRegCode() {
		phone = et_num.getText().toString();
		if ("".equals(phone)) {
			showToast("手机号不能为空!");
			getcode.setTextAfter("秒后重新获取").setTextBefore("点击获取验证码").setLenght(2 * 1000);
		} else {
			getcode.setTextAfter("秒后重新获取").setTextBefore("点击获取验证码").setLenght(60 * 1000);

			// Unlike forget, the phone is appended here without Uri.encode.
			String url = HttpConstants.HTTP_CODE + "?phone=" + phone + "&type=" + 1;
			RequestParams params = new RequestParams(url);
			x.http().get(params, new CommonCallback<String>() {

				public void onCancelled(CancelledException cex) {
				}

				public void onError(Throwable ex, boolean isOnCallback) {
					showToast("验证码获取失败，请稍后再试");
				}

				public void onFinished() {
				}

				// On status 200 the data field is stored as the expected code; otherwise the data
				// field itself is shown as the error text.
				public void onSuccess(String result) {
					if (jsonStatus(result) == 200) {
						showToast("验证码获取成功");
						regcode = (String) jsonData(result);
					} else {
						showToast((String) jsonData(result));
					}
				}
			});
		}
	}

	/**
	 * Checks in a fixed order (empty phone, phone format, empty trimmed password, network, code
	 * match) and stops at the first failure, showing its toast.
	 */
	public void checkUserInput() {
		if ("".equals(et_num.getText().toString().trim())) {
			showToast("手机号码不能为空");
		} else if (AppUtils.isMobileNO(et_num.getText().toString().trim())) {
			if (!et_pwd1.getText().toString().trim().isEmpty()) {
				if (AppUtils.checkNetwork(ForgetActivity.this)) {
					// If no code request has succeeded, regcode is null and equals returns false,
					// so any typed code gets the wrong-code toast.
					if (et_regcode.getText().toString().equals(regcode)) {
						forget();
					} else {
						showToast("请输入正确的验证码");
					}
				} else {
					showToast("亲，您还没有联网了!");
				}
			} else {
				showToast("密码不能为空");
			}
		} else {
			showToast("手机号码格式不对哦");
		}
	}

	/**
	 * Reads all three fields on the calling thread before starting the worker, which then only
	 * reads the stored strings.
	 */
	private void forget() {
		phone = et_num.getText().toString();
		password1 = et_pwd1.getText().toString();
		code = et_regcode.getText().toString();
		initProgressDialog();
		new Thread() {

			public void run() {

				// Each value is passed through Uri.encode, so a password such as a&b is sent as
				// a%26b and cannot split the query.
				String url = HttpConstants.HTTP_FORGET + "?password=" + Uri.encode(password1) + "&code=" + Uri.encode(code) + "&phone=" + Uri.encode(phone);

				RequestParams params = new RequestParams(url);
				x.http().get(params, new CommonCallback<String>() {

					public void onCancelled(CancelledException cex) {
					}

					// Transport errors close the progress dialog directly instead of going through
					// handler.
					public void onError(Throwable ex, boolean isOnCallback) {
						showToast("修改失败,请稍后再试！");
						close();

					}

					public void onFinished() {

					}

					public void onSuccess(String result) {
						// Status 200 sends what 1 with the server message; any other status sends
						// what 2 with no text.
						if (jsonStatus(result) == 200) {
							Message msgMessage = new Message();
							msgMessage.what = 1;
							msgMessage.obj = jsonMsg(result);
							handler.sendMessage(msgMessage);
						} else {
							Message msgMessage = new Message();
							msgMessage.what = 2;
							handler.sendMessage(msgMessage);

						}

					}
				});

			};
		}.start();
	}

}
