/*
 * Collects a nickname and saves it with update. It then marks the user as logged in and closes
 * both this screen and the recorded login screen.
 */
package com.pritera.txwjdoctor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.utils.PrefUtils;

/**
 * 设置昵称: the first login without a nickname ends here; saving one ends the login.
 */
public class RegnameActivity extends BaseActivity {

    private EditText et_username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regname);
        et_username = (EditText) findViewById(R.id.Et_username);
        Button bt_regname = (Button) findViewById(R.id.Bt_regname);
        bt_regname.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The input is trimmed, so a name made only of spaces counts as empty and is refused.
        String name = et_username.getText().toString().trim();
        if (name.isEmpty()) {
            showToast("昵称不能为空");
            return;
        }
        update("nickName", name);
        // The logged-in flag is set right after update is called, without waiting for any answer
        // to it.
        PrefUtils.setBoolean(this, "is_logined", true);
        showToast("登陆成功，欢迎使用天下无疾-医生版。");
        // instance is static, so it is checked for null before finishing the login screen along
        // with this one.
        if (LoginActivity.instance != null) {
            LoginActivity.instance.finish();
        }
        finish();
    }
}
