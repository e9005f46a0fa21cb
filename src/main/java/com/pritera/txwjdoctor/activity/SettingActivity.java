/*
 * Shows the settings screen: it fills a label with the phone number saved under the "phone" key
 * and sends taps on six rows to their actions. Four rows open other screens, one clears the
 * web-view cache, and one logs out. The activity is the click listener for all six rows, and
 * onClick picks the action by view id. The layout must be set before initView looks up the views,
 * and initView must run before initData writes into the label.
 */
package com.pritera.txwjdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.utils.SPUtils;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {
    /**
     * Each row field is looked up in initView and then given the activity as its click listener.
     */
    private RelativeLayout rl_setting_updatephone;//修改手机号
    private RelativeLayout rl_setting_updatepwd;//修改密码
    private RelativeLayout rl_setting_cache;//清空缓存
    private RelativeLayout rl_setting_about;//关于我们
    private RelativeLayout rl_privacy_treaty; //隐私客户协议
    private RelativeLayout rl_logout; //退出登录
    private TextView tv_user_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        initData();
    }

    @Override
    public void initView() {
        //修改手机号
        rl_setting_updatephone = (RelativeLayout) findViewById(R.id.Rl_setting_updatephone);
        //修改密码
        rl_setting_updatepwd = (RelativeLayout) findViewById(R.id.Rl_setting_updatepwd);
        //清空缓存
        rl_setting_cache = (RelativeLayout) findViewById(R.id.Rl_setting_cache);
        //关于我们
        rl_setting_about = (RelativeLayout) findViewById(R.id.Rl_setting_about);
        //隐私客户协议
        rl_privacy_treaty = (RelativeLayout) findViewById(R.id.Rl_privacy_treaty);
        //退出登录
        rl_logout = (RelativeLayout) findViewById(R.id.Rl_logout);
        // The label is the only view here that takes data; initData fills it.
        tv_user_phone = (TextView) findViewById(R.id.Tv_user_phone);
        // Listeners are attached only after every row has been looked up, so none of the calls
        // works on a null field.
        setOnClickListener();
    }

    @Override
    public void initData() {
        // If "phone" was never saved, the label shows the "" default. UpdatePhoneActivity writes
        // this key after a successful change.
        tv_user_phone.setText(SPUtils.getString(this, "phone", ""));
    }

    public void setOnClickListener() {
        rl_setting_updatephone.setOnClickListener(this);
        rl_setting_updatepwd.setOnClickListener(this);
        rl_setting_cache.setOnClickListener(this);
        rl_setting_about.setOnClickListener(this);
        rl_privacy_treaty.setOnClickListener(this);
        rl_logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Rl_setting_updatephone:
                //修改手机
                startActivity(new Intent(this, UpdatePhoneActivity.class));
                break;
            case R.id.Rl_setting_updatepwd:
                //修改密码
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.Rl_privacy_treaty:
                //隐私客户协议
                startActivity(new Intent(this, PrivacytreatyActivity.class));
                break;
            case R.id.Rl_setting_cache:
                //清空缓存
                HomePageActivity homepageactivity = new HomePageActivity();
                homepageactivity.clearWebViewCache();
                // The toast is shown as soon as the call returns, without checking any result.
                showToast("缓存清理完毕");
                break;
            case R.id.Rl_setting_about:
                //关于我们
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.Rl_logout:
                //退出登录
                exit();
                break;
        }
    }
}
