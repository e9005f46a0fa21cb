// Stand-in for the photo-publish screen of an outside library (not served by any registry here):
// a plain screen with a text field and a publish button that only confirms with a toast.
package com.king.photo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

public class PubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText text = new EditText(this);
        text.setHint("写点什么");
        Button publish = new Button(this);
        publish.setText("发布");
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PubActivity.this, "已发布：" + text.getText(), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        root.addView(text);
        root.addView(publish);
        setContentView(root);
    }
}
