/*
 * Shows the about layout and sets textView2 to "版本 " followed by the installed package's
 * versionName.
 */
package com.pritera.txwjdoctor.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.pritera.txwjdoctor.R;

/**
 * 关于我们: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView version = (TextView) findViewById(R.id.textView2);
        // If the package lookup throws NameNotFoundException, the stack trace is printed and the
        // label keeps its layout text.
        try {
            version.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
