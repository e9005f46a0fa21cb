/*
 * Shows the stored account, reloading it from SPUtils in every onResume. Edits made on other
 * screens therefore appear on return. The avatar row opens a popup with camera, album and cancel,
 * all handled by onClick. The chosen picture comes back in onActivityResult, which shows it, saves
 * it to the cache folder and uploads it as multipart with the stored token. A 200 status then
 * stores the returned address, and initData redraws the screen.
 */
package com.pritera.txwjdoctor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.utils.HttpConstants;
import com.pritera.txwjdoctor.utils.PhotoUtil;
import com.pritera.txwjdoctor.utils.SPUtils;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 个人信息: the stored account; the avatar row picks and uploads a new head, the certification row
 * opens OrdinaryActivity.
 */
public class UserActivity extends BaseActivity {

    private ImageView iv_userhead;
    /**
     * Created on the first avatar tap and reused after that, so its buttons get their listeners
     * only once.
     */
    private PopupWindow popWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        iv_userhead = (ImageView) findViewById(R.id.Iv_userhead);
        findViewById(R.id.Rl_userhead).setOnClickListener(this);
        findViewById(R.id.Rl_approvestate).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the fields each time the screen returns
        // to the front.
        initData();
    }

    @Override
    public void initData() {
        refreshUserhead(SPUtils.getString(this, "avatar", ""), iv_userhead);
        setText(R.id.Tv_username, SPUtils.getString(this, "nickName", ""));
        // wujiCode defaults to 0, so "0" is shown when none is stored.
        setText(R.id.Tv_txwjID, SPUtils.getInt(this, "wujiCode", 0) + "");
        int gender = SPUtils.getInt(this, "gender", -1);
        // Gender 1 shows 男 and 0 shows 女; any other value, including the default -1, leaves the
        // field blank.
        setText(R.id.Tv_gender, gender == 1 ? "男" : gender == 0 ? "女" : "");
        setText(R.id.Tv_birthday, SPUtils.getString(this, "birthday", ""));
        setText(R.id.Tv_email, SPUtils.getString(this, "email", ""));
        setText(R.id.Tv_address, SPUtils.getString(this, "address", ""));
    }

    /**
     * Each id passed in must name a TextView in activity_user, or the cast fails.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Rl_userhead:
                showPopupWindow(v);
                break;
            case R.id.Rl_approvestate:
                startActivity(new Intent(this, OrdinaryActivity.class));
                break;
            // The popup's buttons share this listener; each closes the popup before acting.
            case R.id.photograph:
                popWindow.dismiss();
                // Request code 1 is the camera and 2 the album. onActivityResult checks neither
                // code nor resultCode and tells them apart by whether the result carries a Uri.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
                break;
            case R.id.albums:
                popWindow.dismiss();
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 2);
                break;
            case R.id.cancel:
                popWindow.dismiss();
                break;
        }
    }

    private void showPopupWindow(View parent) {
        if (popWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.pop_select_photo, null);
            // Full-screen in both directions and focusable, so the popup takes key input while
            // shown.
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            view.findViewById(R.id.photograph).setOnClickListener(this);
            view.findViewById(R.id.albums).setOnClickListener(this);
            view.findViewById(R.id.cancel).setOnClickListener(this);
        }
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without a data Intent, as a cancelled pick gives, leaves the current head in
        // place.
        if (data == null) {
            return;
        }
        try {
            // An album pick returns a Uri, which is decoded at full size. A camera capture without
            // an output file returns only a thumbnail in the "data" extra.
            Bitmap image = data.getData() != null
                    ? MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData())
                    : (Bitmap) data.getParcelableExtra("data");
            if (image != null) {
                iv_userhead.setImageBitmap(image);
                upUserhead(PhotoUtil.saveBitmap(getCacheDir() + "/head/", "head.png", image, true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Uploads the new head; the answer's address is stored as the avatar. */
    private void upUserhead(String path) {
        // The dialog opened here is closed in onFinished, which runs after success and after error
        // alike.
        initProgressDialog();
        RequestParams params = new RequestParams(HttpConstants.HTTP_UPLOADAVATAR);
        params.addHeader("token", SPUtils.getString(this, "token", ""));
        params.setMultipart(true);
        params.addBodyParameter("file", new File(path));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A delivered answer is not enough: the body's status must be 200 for the upload
                // to count.
                if (jsonStatus(result) == 200) {
                    setFileurl(result);
                    showToast("头像上传成功");
                    // initData reloads the avatar from storage, so the head shown is the one just
                    // stored.
                    initData();
                } else {
                    showToast("头像上传失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("头像上传失败，请稍后再试");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                close();
            }
        });
    }
}
