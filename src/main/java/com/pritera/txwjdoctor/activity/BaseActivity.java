/*
 * Base screen for the app's activities, built on the chat library's base activity. It shares
 * helpers for toasts, a loading dialog, reading server replies and keeping the signed-in account.
 * Replies are read with Gson: jsonStatus, jsonMsg and jsonData each parse the same envelope, and
 * setAccount writes the account fields into SPUtils, including the token that later requests send
 * as a header. update posts one changed field and stores the refreshed account. loginEMchat and
 * logoutEMchat sign in to and out of the chat server, and exit clears local login state before
 * signing out.
 */
package com.pritera.txwjdoctor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.bean.Image;
import com.pritera.txwjdoctor.bean.ReturnDateModel;
import com.pritera.txwjdoctor.bean.User;
import com.pritera.txwjdoctor.utils.DemoHelper;
import com.pritera.txwjdoctor.utils.HttpConstants;
import com.pritera.txwjdoctor.utils.ImageLoadOptions;
import com.pritera.txwjdoctor.utils.PrefUtils;
import com.pritera.txwjdoctor.utils.SPUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BaseActivity extends EaseBaseActivity implements View.OnClickListener {

    /**
     * One toast per activity, reused so that a new message replaces the one on screen instead of
     * waiting behind it.
     */
    Toast mToast;

    /**
     * status, msg and data keep the last value parsed by the matching json method.
     */
    private int status;
    private String msg;
    private Object data;

    public ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Created on first use by initProgressDialog and reused after that; close() hides it.
     */
    private Dialog loadbar = null;

    private GestureDetector mDetector;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both set-up calls run for every activity created from this class.
        ShareSDK.initSDK(this);
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
    }

    public void initView(){
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 返回登录
     *
     * @param v
     */
    public void goLogin(View v) {
        showToast("请先登录");
        Intent intent = new Intent(this, LoginActivity.class);
        Bundle bundle = new Bundle();
        // The login screen receives empty phone and password extras.
        bundle.putString("phone", "");
        bundle.putString("password", "");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 退出登录
     */
    public void exit() {
        // Local account data and the login flag are cleared before the chat logout starts, so they
        // stay cleared even if that logout reports an error.
        SPUtils.clear();
        PrefUtils.setBoolean(this, "is_logined", false);
        logoutEMchat();
    }

    /**
     * 返回
     *
     * @param v
     */
    public void goback(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    };
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first dismisses any loading dialog, then navigates back, and the key is consumed.
        // Other keys return false here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            // 退出
            onBackPressed();
            return true;
        }
        return false;
    }
    /**
     * 设置用户头像
     *
     * @param Userhead
     * @param v
     */
    public void refreshUserhead(String Userhead, ImageView v) {
        // The default head image is used when the address is null, empty, or equal to a fixed
        // server address string that ends in a space.
        if (Userhead != null && !Userhead.equals("")
                && !Userhead.equals("http://www.app-server.example/service-web/ ")) {
            imageLoader.displayImage(Userhead, v, ImageLoadOptions.getOptions());
        }else{
            v.setImageResource(R.drawable.user_head);
        }
    }
    /**
     * 弹出Toast消息
     *
     * @param text
     */
    public void showToast(final String text) {
        // Null or empty text shows nothing. The toast is built on the UI thread, so this method
        // can be called from background threads such as request callbacks.
        if (!TextUtils.isEmpty(text)) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mToast == null) {
                        mToast = Toast.makeText(getApplicationContext(), text,
                                Toast.LENGTH_SHORT);
                    } else {
                        mToast.setText(text);
                    }
                    mToast.show();

                }
            });
        }
    }
    /**
     * 初始化动画Dialog
     */
    public void initProgressDialog() {
        // The dialog can't be cancelled by touch, so it stays up until close() runs, for example
        // through the back-key path in onKeyDown.
        if (loadbar == null) {
            loadbar = new Dialog(this, R.style.load_dialog);
            View v = getLayoutInflater().inflate(R.layout.anim_load, null);
            loadbar.setContentView(v);
            loadbar.setCancelable(false); // 设置点击屏幕Dialog不消失
            loadbar.show();
        } else {
            loadbar.show();
        }
    }

    /**
     * 关闭动画Dialog
     */
    public void close() {
        // Does nothing when the dialog was never created or is already hidden, so callbacks can
        // call it more than once.
        if (loadbar != null && loadbar.isShowing()) {
            loadbar.dismiss();
        }
    }
    /**
     * 解析status状态
     *
     * @param jsonData
     * @return
     */
    public int jsonStatus(String jsonData) {
        // Each of these three methods parses the whole reply again, so reading both the status and
        // the message of one reply parses it twice.
        Gson gson = new Gson();
        ReturnDateModel rdm = gson.fromJson(jsonData, ReturnDateModel.class);
        status = rdm.getStatus();
        return status;

    }

    /**
     * 解析msg信息
     *
     * @param jsonData
     * @return
     */
    public String jsonMsg(String jsonData) {
        Gson gson = new Gson();
        ReturnDateModel rdm = gson.fromJson(jsonData, ReturnDateModel.class);
        msg = rdm.getMsg();

        return msg;

    }

    /**
     * 解析data信息
     *
     * @param jsonData
     * @return
     */
    public Object jsonData(String jsonData) {
        Gson gson = new Gson();
        ReturnDateModel rdm = gson.fromJson(jsonData, ReturnDateModel.class);
        data = rdm.getData();

        return data;

    }
    /**
     * 解析登录信息后保存个人信息到共享中
     *
     * @param jsonObject
     */
    public void setAccount(String jsonObject) {
        Gson gson = new Gson();
        User user = gson.fromJson(jsonObject, User.class);
        // Fields are read from the reply's data member and stored one by one; the token written
        // last is the one that request headers read.
        User.Account account = user.getData();

        SPUtils.setLong(BaseActivity.this, "id", account.getId());
        SPUtils.setString(BaseActivity.this, "nickName", account.getNickName());
        SPUtils.setString(BaseActivity.this, "phone", account.getPhone());

        SPUtils.setInt(BaseActivity.this, "wujiCode", account.getWujiCode());
        SPUtils.setInt(BaseActivity.this, "gender", account.getGender());

        SPUtils.setString(BaseActivity.this, "birthday", account.getBirthday());
        SPUtils.setString(BaseActivity.this, "avatar", account.getAvatar());
        SPUtils.setString(BaseActivity.this, "email", account.getEmail());
        SPUtils.setString(BaseActivity.this, "address", account.getAddress());
        SPUtils.setString(BaseActivity.this, "barcodepath", account.getBarcodepath());
        SPUtils.setInt(BaseActivity.this, "status", account.getStatus());
        SPUtils.setString(BaseActivity.this, "replyMessage", account.getReplyMessage());
        SPUtils.setString(BaseActivity.this, "ordinary", account.getOrdinary());
        SPUtils.setString(BaseActivity.this, "hospital", account.getHospital());
        SPUtils.setInt(BaseActivity.this, "approvestate", account.getApprovestate());
        SPUtils.setString(BaseActivity.this, "token", account.getToken());
    }

    /**
     * 解析头像的地址返回地址并保存到本地
     *
     * @param jsonObject
     */
    public void setFileurl(String jsonObject) {
        Gson gson = new Gson();
        Image image = gson.fromJson(jsonObject, Image.class);
        // Only the avatar entry is replaced, with the file url taken from the reply's data member.
        SPUtils.setString(BaseActivity.this, "avatar", image.getData().getFileurl());

    }

    /**
     * Posts a single name/value pair. A successful reply goes to setAccount, so it must have the
     * same shape as the login response; a refusal shows its message.
     */
    public void update(String name, String value) {
        RequestParams params = new RequestParams(HttpConstants.HTTP_UPDATEUSERINFO);
        params.addHeader("token", SPUtils.getString(BaseActivity.this, "token", ""));
        params.addBodyParameter(name, value);
        x.http().post(params, new Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String result) {
                // A status of 200 counts as success; any other status shows the reply's message.
                if (jsonStatus(result) == 200) {
                    setAccount(result);
                } else {
                    showToast(jsonMsg(result));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("提交失败，请稍后再试");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 登陆环信聊天服务器
     */
    public void loginEMchat() {
        // The user name is the stored wujiCode as text, or "0" when none is stored.
        EMClient.getInstance().login("" + SPUtils.getInt(BaseActivity.this, "wujiCode", 0), "EMCHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {
            @Override
            public void onSuccess() {
                System.out.println("环信登陆成功");
                // When no nickname is stored, the lookup returns the single-space default, and the
                // name screen opens instead of marking the user as logged in.
                if (!SPUtils.getString(getApplicationContext(), "nickName", " ").equals(" ")) {
                    PrefUtils.setBoolean(getApplicationContext(), "is_logined", true);
                    showToast("登陆成功，欢迎使用天下无疾-医生版。");
                    finish();
                } else {
                    startActivity(new Intent(getApplicationContext(), RegnameActivity.class));
                }
                // The dialog is closed on both branches and also on error.
                close();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String error) {
                System.out.println("环信登陆失败" + error);
                showToast("登录失败");
                close();
            }
        });

    }

    /**
     * EMchat注销
     */
    public void logoutEMchat() {
        DemoHelper.getInstance().logout(false,new EMCallBack() {
            @Override
            public void onSuccess() {
                // Needs MainActivity.instance to be set. The existing main screen is finished and
                // a new one started before this activity finishes.
                MainActivity.instance.finish();
                startActivity(new Intent(BaseActivity.this.getApplicationContext(),MainActivity.class));
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                showToast("退出失败，请稍后再试");
            }
        });
    }


}
