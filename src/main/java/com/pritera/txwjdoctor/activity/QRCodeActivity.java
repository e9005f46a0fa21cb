/*
 * Holds one shared container, fragment_keyboard, whose content is swapped by two radio buttons:
 * the QR scan fragment or the phone-number keypad fragment. The scan fragment is checked and shown
 * on creation. The share icon opens ShareQrcodeActivity. Each switch builds a new fragment and
 * replaces whatever the container holds.
 */
package com.pritera.txwjdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.fragment.KeyboardFragment;
import com.pritera.txwjdoctor.fragment.QRcodeFragment;

/**
 * 二维码扫描
 */
public class QRCodeActivity extends BaseActivity {

    private ImageView iv_share_qrcode;
    private RadioButton rb_qrcode;
    private RadioButton rb_phonenumber;
    private KeyboardFragment keyboardfragment;
    private QRcodeFragment qrcodefragment;
    private FragmentManager mFragmentMan;
    private Fragment mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        initView();
        // The radio button is checked before the first fragment is added, so the selection and the
        // content agree from the start.
        rb_qrcode.setChecked(true);
        setQRcodeFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        iv_share_qrcode = (ImageView) findViewById(R.id.Iv_share_qrcode);
        rb_qrcode = (RadioButton) findViewById(R.id.Rb_qrcode_scan);
        rb_phonenumber = (RadioButton) findViewById(R.id.Rb_qrcode_phone);
        setOnClickListener();
    }

    @Override
    public void initData() {

    }

    /**
     * 设置监听事件
     */
    private void setOnClickListener() {
        iv_share_qrcode.setOnClickListener(this);
        rb_qrcode.setOnClickListener(this);
        rb_phonenumber.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击分享二维码按钮
            case R.id.Iv_share_qrcode:
                startActivity(new Intent(this,ShareQrcodeActivity.class));
                break;
            // Tapping an already checked button still rebuilds its fragment, because every call
            // creates a new instance.
            case R.id.Rb_qrcode_scan:
                setQRcodeFragment();
                break;
            case R.id.Rb_qrcode_phone:
                setKeyboardFragment();
                break;
        }
    }

    /**
     * 设置二维码页面
     */
    private void setQRcodeFragment(){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        qrcodefragment = new QRcodeFragment();
        // replace removes the fragment currently in the container, so only one of the two is ever
        // attached.
        transaction.replace(R.id.fragment_keyboard, qrcodefragment);
        transaction.commit();
    }

    /**
     * 设置输入手机号码界面
     */
    private void setKeyboardFragment(){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        keyboardfragment = new KeyboardFragment();
        transaction.replace(R.id.fragment_keyboard, keyboardfragment);
        transaction.commit();
    }
}
