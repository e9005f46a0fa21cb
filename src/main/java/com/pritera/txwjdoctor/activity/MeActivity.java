/*
 * Shows the user's profile screen: avatar, ID, nickname and practice address, all read from
 * SPUtils preferences, plus links to settings, user details and writing a post. Views and click
 * listeners are set up once in onCreate. The stored values are re-read on every onResume, so edits
 * saved elsewhere show up when the user returns. Editing the practice address happens in place,
 * through a dialog that is filled with the stored value.
 */
package com.pritera.txwjdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.photo.activity.PubActivity;
import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.utils.SPUtils;
import com.pritera.txwjdoctor.view.MyAlertDialog;

public class MeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_setting;
    private ImageView iv_userhead;
    private TextView tv_txwjID;
    private TextView tv_username;
    private TextView tv_hospital;
    private LinearLayout ll_user;
    private RelativeLayout rl_write;
    private RelativeLayout rl_hospital;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not just the first, so the labels always match the
        // current stored profile.
        initData();
    }

    @Override
    public void initData() {
        refreshUserhead(SPUtils.getString(MeActivity.this,"avatar",""),iv_userhead);
        // The ID is stored as an int and defaults to 0, so a user with no saved ID sees "0" rather
        // than an empty label.
        tv_txwjID.setText(SPUtils.getInt(MeActivity.this, "wujiCode", 0)+"");
        tv_username.setText(SPUtils.getString(MeActivity.this,"nickName", ""));
        tv_hospital.setText(SPUtils.getString(MeActivity.this,"hospital", ""));
    }

    @Override
    public void initView() {
        iv_setting = (ImageView) findViewById(R.id.Iv_setting);
        iv_userhead = (ImageView) findViewById(R.id.Iv_userhead);
        tv_txwjID = (TextView) findViewById(R.id.Tv_txwjID);
        tv_username = (TextView) findViewById(R.id.Tv_username);
        tv_hospital = (TextView) findViewById(R.id.Tv_hospital);
        ll_user = (LinearLayout) findViewById(R.id.Ll_user);
        rl_write = (RelativeLayout) findViewById(R.id.Rl_write);
        rl_hospital = (RelativeLayout) findViewById(R.id.Rl_hospital);

        // Listeners are attached once here because the views are looked up only in onCreate.
        setOnClickListener();
    }

    private void setOnClickListener() {
        iv_setting.setOnClickListener(this);
        ll_user.setOnClickListener(this);
        rl_write.setOnClickListener(this);
        rl_hospital.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Iv_setting:
                startActivity(new Intent(MeActivity.this, SettingActivity.class));
                break;
            case R.id.Ll_user:
                startActivity(new Intent(MeActivity.this, UserActivity.class));
                break;
            case R.id.Rl_write:
                startActivity(new Intent(MeActivity.this, PubActivity.class));
                break;
            case R.id.Rl_hospital:
                showHospital();
                break;
        }
    }

    public void showHospital(){
        // The edit field starts with the saved address, or is empty if none is stored; Cancel has
        // an empty listener.
        final MyAlertDialog dialog = new MyAlertDialog(MeActivity.this).builder()
                .setTitle("修改执业地址")
                .setEditText(SPUtils.getString(MeActivity.this,"hospital",""))
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialog.setPositiveButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The success toast and the label change happen right after update is called,
                // without waiting for any confirmation, and the label is set from the dialog's
                // current text.
                showToast("设置成功");
                update("hospital",dialog.getResult()); //更改数据
                tv_hospital.setText(dialog.getResult());
            }
        });
        dialog.show();
    }


}
