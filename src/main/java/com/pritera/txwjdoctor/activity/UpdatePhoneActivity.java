/*
 * Changes the user's bound phone number in two steps. getRegCode sends a GET with the phone and
 * type=0 and keeps the code returned in the response data. checkUserInput then requires a
 * non-empty phone, a valid mobile format, a network connection, and a typed code equal to the kept
 * one before updatephone sends a POST with the phone, the code and the saved token. On success the
 * new number is written under "phone", the key SettingActivity reads, and the screen closes. The
 * code must be fetched first; otherwise updatephonecode is null and the code check fails.
 */
package com.pritera.txwjdoctor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.utils.AppUtils;
import com.pritera.txwjdoctor.utils.HttpConstants;
import com.pritera.txwjdoctor.utils.SPUtils;
import com.pritera.txwjdoctor.view.TimeButton;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 修改手机号
 */
public class UpdatePhoneActivity extends BaseActivity {
    private EditText et_num;
    private EditText et_updatephonecode;//验证码输入
    private Button bt_updatephone;//提交
    private TimeButton getcode;//获取验证码
    private String json;
    private String data;
    private String code;
    private String phone;
    /**
     * Code taken from the data of a successful getRegCode response; it stays null until one
     * succeeds.
     */
    private String updatephonecode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatephone);
        initView();
    }

    @Override
    public void initView() {
        //手机号
        et_num = (EditText) findViewById(R.id.Et_updatephone_num);
        //验证码
        et_updatephonecode = (EditText) findViewById(R.id.Et_updatephone_code);
        //提交按钮
        bt_updatephone = (Button) findViewById(R.id.Bt_updatephone);
        //获取验证码按钮
        getcode = (TimeButton) findViewById(R.id.TBt_updatephone_code);
        setOnClickListener();
    }

    public void setOnClickListener() {
        bt_updatephone.setOnClickListener(this);
        getcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.TBt_updatephone_code:
                getRegCode();
                break;
            case R.id.Bt_updatephone:
                checkUserInput();
                break;
        }
    }
    /**
     * GET 获取验证码 { phone:电话号码, type }
     */
    public void getRegCode() {
        // The phone is read without trimming, so only a truly empty field is rejected here.
        phone = et_num.getText()
                .toString();
        if ("".equals(phone)) {
            showToast("手机号不能为空!");
            // An empty phone still sets the TimeButton's length, but to 2 * 1000 instead of the 60
            // * 1000 used for a real request.
            getcode.setTextAfter("秒后重新获取").setTextBefore("点击获取验证码")
                    .setLenght(2 * 1000);
        } else {
            getcode.setTextAfter("秒后重新获取").setTextBefore("点击获取验证码")
                    .setLenght(60 * 1000);
            // Example: phone "123" gives HTTP_CODE + "?phone=123&type=0".
            String url = HttpConstants.HTTP_CODE + "?phone=" + phone + "&type="
                    + 0;
            RequestParams params = new RequestParams(url);
            x.http()
                    .get(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onCancelled(CancelledException cex) {
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            showToast(
                                    "验证码获取失败，请稍后再试");
                        }

                        @Override
                        public void onFinished() {
                        }

                        @Override
                        public void onSuccess(String result) {
                            // With status 200 the response data is kept as the expected code; any
                            // other status shows that data as the error message.
                            if (jsonStatus(result) == 200) {
                                showToast("验证码获取成功");
                                updatephonecode = (String) jsonData(result);
                            } else {
                                showToast((String) jsonData(result));
                            }
                        }
                    });
        }
    }
    /**
     * 校验手机号
     *
     */
    public void checkUserInput() {
        // The checks run in order: empty, mobile format, network, then code match. Only the first
        // one that fails shows its message.
        if (!"".equals(et_num.getText().toString().trim())) {
            if (AppUtils.isMobileNO(et_num.getText().toString().trim())) {
                if (AppUtils.checkNetwork(this)) {
                    // If no code was ever fetched, equals(null) is false, so the user sees the
                    // wrong-code message.
                    if (et_updatephonecode.getText().toString().equals(updatephonecode)) {
                        updatephone();
                    }else{
                        showToast("请输入正确的验证码");
                    }
                } else {
                    showToast("亲，您还没有联网了!");
                }
            } else {
                showToast("手机号码格式不对哦");
            }
        } else {
            showToast("手机号码不能为空");
        }
    }

    /**
     * POST 提交新手机号 {phone:用户手机号 code:验证码 }
     */
    private void updatephone() {
        phone = et_num.getText()
                .toString();
        code = et_updatephonecode.getText()
                .toString();
        // The progress dialog opened here is closed by close() in onError and in both onSuccess
        // branches.
        initProgressDialog();
        RequestParams params = new RequestParams(HttpConstants.HTTP_UPDATEPHONE);
        // The server is given the token saved under "token", with "" when none exists.
        params.addHeader("token", SPUtils.getString(this, "token", ""));
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("code", code);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("修改失败,请稍后再试！");
                close();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                if (jsonStatus(result) == 200) {
                    // The new number is saved before finish so other screens that read "phone"
                    // later see it.
                    SPUtils.setString(UpdatePhoneActivity.this, "phone", phone);
                    close();
                    showToast("修改成功");
                    finish();
                } else {
                    // On a non-200 status the dialog is closed without a message and the user
                    // stays on this screen.
                    close();
                }
            }
        });
    }
}
