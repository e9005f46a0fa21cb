/*
 * Shows a single image whose URI arrives in the intent extra "item", loaded into the screen's
 * ImageView by Universal Image Loader with the shared ImageLoadOptions.
 */
package com.pritera.txwjdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.utils.ImageLoadOptions;

public class ShowShexiangActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_shexiang);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The "item" string goes straight to displayImage as the image URI.
        String item = bundle.getString("item");
        ImageView iv_shexiang = (ImageView) findViewById(R.id.Iv_shexiang);
        ImageLoader.getInstance().displayImage(item, iv_shexiang, ImageLoadOptions.getOptions());
    }

}
