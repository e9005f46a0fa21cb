// Stand-in for EaseUI's base activity (the chat UI kit is not served by any registry here).
package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
