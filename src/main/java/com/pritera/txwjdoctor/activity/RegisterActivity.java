/*
 * Registers a new account with a phone number, an SMS code and a password. getRegCode asks the
 * server to send a code and keeps the value the server returns in regcode. checkUserInput checks
 * the form and the typed code against that value before register sends the account request. On
 * success, setAccount handles the reply, regEMchat creates a chat account on its own thread, and a
 * Handler message opens a dialog that returns to the login screen with the phone and password
 * filled in. Failures are reported through toasts or a second dialog.
 */
package com.pritera.txwjdoctor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.utils.AppUtils;
import com.pritera.txwjdoctor.utils.DemoHelper;
import com.pritera.txwjdoctor.utils.HttpConstants;
import com.pritera.txwjdoctor.utils.SPUtils;
import com.pritera.txwjdoctor.view.TimeButton;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {

    private EditText et_num;
    private EditText et_regcode;
    private EditText et_pwd;
    private Button bt_register;
    private TimeButton getcode;
    /**
     * Written by both getRegCode and register from the same field, so it holds whatever was typed
     * at the last of those calls.
     */
    private String phone;
    /**
     * Null until a code request succeeds; checkUserInput compares the typed code with it, so
     * registration cannot go ahead before a code has been received.
     */
    private String regcode;

    private String password;
    private String code;
    private String json;
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    @Override
    public void initView() {
        et_num = (EditText) findViewById(R.id.Et_reg_num);
        et_regcode = (EditText) findViewById(R.id.Et_reg_code);
        et_pwd = (EditText) findViewById(R.id.Et_reg_pass1);
        bt_register = (Button) findViewById(R.id.Bt_reg);
        getcode = (TimeButton) findViewById(R.id.TBt_reg_code);
        setOnClickListener();
    }

    public void setOnClickListener() {
        bt_register.setOnClickListener(this);
        getcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击注册按钮
            case R.id.Bt_reg:
                checkUserInput();
                break;
            //点击获取验证码按钮
            case R.id.TBt_reg_code:
                getRegCode();
                break;
        }
    }

    /**
     * 获取注册验证码的方法
     */
    public void getRegCode(){
        // Not trimmed here, unlike in checkUserInput, so a number with spaces is sent as typed.
        phone = et_num.getText().toString();
        if("".equals(phone)){
            showToast("手机号不能为空!");
            // With an empty number no request is made, and the button gets the short length 2000
            // instead of the 60,000 used for a real request, so it becomes usable again quickly.
            getcode.setTextAfter("秒后重新获取").setTextBefore("点击获取验证码").setLenght(2000L);
        }else{
            getcode.setTextAfter("秒后重新获取").setTextBefore("点击获取验证码").setLenght(1000*60L);
            // The number is URL-encoded into the query string, and type is always 0 for this
            // screen.
            String url = HttpConstants.HTTP_CODE +"?phone="+Uri.encode(phone) +"&type="+0 ;
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    System.out.println(result);
                    if(jsonStatus(result)==200){
                        showToast("验证码获取成功");
                        // Kept for the local comparison in checkUserInput.
                        regcode = (String) jsonData(result);
                    }else {
                        // When the status is not 200, the data field is shown as the error text.
                        showToast((String) jsonData(result));
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showToast("验证码获取失败，请稍后再试");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * 检查用户输入
     */
    public void checkUserInput() {
        // Checks run in order: non-empty number, AppUtils.isMobileNO, non-empty password, network,
        // then the code; only the first failure is reported.
        if (!"".equals(et_num.getText().toString().trim())) {
            if (AppUtils.isMobileNO(et_num.getText().toString().trim())) {
                if(!et_pwd.getText().toString().trim().isEmpty()){
                    if (AppUtils.checkNetwork(this)) {
                        // The typed code is compared untrimmed and must equal regcode exactly; a
                        // null regcode never matches.
                        if(et_regcode.getText().toString().equals(regcode)){
                            register();
                        }else {
                            showToast("请输入正确的验证码");
                        }
                    } else {
                        showToast("亲，您还没有联网了!");
                    }
                }else {
                    showToast("密码不能为空");
                }
            } else {
                showToast("手机号码格式不对哦");
            }
        } else {
            showToast("手机号码不能为空");
        }
    }

    /**
     * 服务器注册的方法
     */
    private void register() {
        // Values are read again from the fields at submit time, so edits made after getRegCode are
        // used.
        phone = et_num.getText().toString();
        password = et_pwd.getText().toString();
        code = et_regcode.getText().toString();
        initProgressDialog();
        // Results are not handled here but passed to the handler as what 1 for success or 2 for
        // failure.
        new Thread() {
            @Override
            public void run() {
                String url = HttpConstants.HTTP_REGISTER
                        + "?password=" + Uri.encode(password) + "&code=" + Uri.encode(code) + "&phone=" + Uri.encode(phone);
                RequestParams params = new RequestParams(url);
                x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if(jsonStatus(result)== 200){
                            // The chat user name is the wujiCode stored in preferences as a
                            // decimal string, for example 1234 gives "1234", or "0" if none is
                            // stored.
                            setAccount(result);
                            regEMchat("" + SPUtils.getInt(RegisterActivity.this, "wujiCode", 0));
                            Message msgMessage = new Message();
                            msgMessage.what = 1;
                            // The server's message becomes the text of the success dialog.
                            msgMessage.obj = jsonMsg(result);
                            handler.sendMessage(msgMessage);
                        } else{
                            Message msgMessage = new Message();
                            msgMessage.what = 2;
                            handler.sendMessage(msgMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // A network error posts no handler message, so it only shows a toast and
                        // hides the progress dialog.
                        showToast("注册失败,请稍后再试！");
                        close();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            }
        }.start();
    }

    public void regEMchat(String username) {
        final String name = username;
        final String pwd = "123456";
        new Thread(new Runnable() {
            public void run() {
                try {
                    // createAccount blocks until the chat server replies, which is why it runs on
                    // its own thread; results are sent back to the UI thread.
                    EMClient.getInstance().createAccount(name, pwd);
                    runOnUiThread(new Runnable() {
                        public void run() {
                                // This runs alongside the success dialog, whose confirm button
                                // finishes the activity; if that already happened the user name is
                                // not set, but the toast is still shown.
                                if (!isFinishing()) {
                                    DemoHelper.getInstance().setCurrentUserName(name);
                                }
                            showToast("注册成功");
                        }
                    });
                } catch (final HyphenateException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showToast("聊天账号注册失败：" + e.getMessage());
                        }
                    });
                }
            }

        }).start();
    }

    /**
     * 通过handler消息处理有关用户的提示
     */
    private Handler handler = new Handler() {
        // Runs on the main thread, so the dialogs can be built here even though the message was
        // sent from the callback.
        public void handleMessage(Message msg) {
            // The progress dialog is closed before either dialog is shown, whatever the message.
            close();
            switch (msg.what) {
                case 1:
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(RegisterActivity.this);
                    builder1.setMessage((String) msg.obj);
                    builder1.setTitle("提示");
                    builder1.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                            Bundle bundle = new Bundle();
                            // The login screen gets the phone and password as extras so it opens
                            // prefilled.
                            bundle.putString("phone", et_num.getText().toString());
                            bundle.putString("password", et_pwd.getText().toString());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // The existing login screen is finished and a new one is started with
                            // the extras, so only one remains on the back stack.
                            LoginActivity.instance.finish();
                            dialog.dismiss();
                            finish();
                        }
                    }).show();
                    break;
                case 2:
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(RegisterActivity.this);
                    // A failure shows a fixed message; the server's message is not passed along in
                    // this case.
                    builder2.setMessage("抱歉！注册失败请稍后再试！");
                    builder2.setTitle("提示");
                    builder2.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                    break;
                default:
                    break;
            }
        }
    };
}
