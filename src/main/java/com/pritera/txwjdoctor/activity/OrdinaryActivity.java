/*
 * Lets a doctor submit a basic certification: a name, a practice address and two photos of a
 * licence, each taken with the camera or picked from the gallery. Tapping a photo slot records the
 * slot in click and opens a popup that starts the camera or picker. onActivityResult turns the
 * reply into a Bitmap, and saveOrdinary shows it and writes it to a PNG under MyordinaryDir,
 * remembering the file in path1 or path2. On start, getOrdinary fetches earlier pictures, caches
 * them in SPUtils under "ordinary" and setOrdinary displays them. Submitting validates the fields
 * and posts both files in one multipart request.
 */
package com.pritera.txwjdoctor.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.utils.HttpConstants;
import com.pritera.txwjdoctor.utils.ImageLoadOptions;
import com.pritera.txwjdoctor.utils.PhotoUtil;
import com.pritera.txwjdoctor.utils.SPUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 普通认证界面
 */
public class OrdinaryActivity extends BaseActivity {

    private ImageView iv_ordinary1;
    private ImageView iv_ordinary2;
    private Button bt_ordinary;
    /**
     * Base directory for both saved photos; it ends with a slash, so each path is simply this
     * string plus the file name.
     */
    public static String MyordinaryDir = "/sdcard/txwjdoctor/Ordinary/";
    /**
     * Local file of photo one, empty until saveOrdinary handles slot 1; checkUserInput will not
     * submit while it is empty, and pictures loaded from the server never set it, so a new photo
     * is needed for each slot.
     */
    public String path1 = "";
    public String path2 = "";
    private EditText et_name;
    private EditText et_hospital;
    private Button bt_ordinary_example;    //示例图片按钮
    private TextView tv_ordinary_wait;      //等待文字
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    //定义获取图片方式的popuwindow
    private PopupWindow popWindow;
    private TextView photograph;
    private TextView albums;
    private LinearLayout cancel;
    private LayoutInflater layoutInflater;
    /**
     * Result of splitting the cached "ordinary" string; index 0 feeds the first image and index 1
     * the second.
     */
    private String[] urls;
    /**
     * Slot (1 or 2) the next returned picture belongs to; 0 until a photo is tapped, and
     * saveOrdinary ignores any other value. It must be set before the camera or picker is started,
     * because the activity result carries no slot.
     */
    private int click = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordinary);
        // Obtained before initView so that showPopupWindow can inflate its layout on the first
        // tap.
        layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        initView();
        initData();
    }

    @Override
    public void initView() {
        iv_ordinary1 = (ImageView) findViewById(R.id.Iv_ordinary1);
        iv_ordinary2 = (ImageView) findViewById(R.id.Iv_ordinary2);
        et_name = (EditText) findViewById(R.id.Et_name);
        et_hospital = (EditText) findViewById(R.id.Et_hospital);
        bt_ordinary = (Button) findViewById(R.id.Bt_ordinary);
        bt_ordinary_example = (Button) findViewById(R.id.Bt_ordinary_example);
        tv_ordinary_wait = (TextView) findViewById(R.id.Tv_ordinary_wait);
        setOnClickListener();
    }

    /**
     * 设置监听
     */
    public void setOnClickListener() {
        iv_ordinary1.setOnClickListener(this);
        iv_ordinary2.setOnClickListener(this);
        bt_ordinary.setOnClickListener(this);
        bt_ordinary_example.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //初始化姓名
        et_name.setText(SPUtils.getString(this, "nickName", ""));
        et_hospital.setText(SPUtils.getString(this, "hospital", ""));
        // Runs after the fields are prefilled, so server pictures appear once the request returns
        // and never block the screen.
        getOrdinary();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //示例图片按钮
            case R.id.Bt_ordinary_example:
                startActivity(new Intent(this,OrdinaryExampleActivity.class));
                break;
            //普通认证图片1
            case R.id.Iv_ordinary1:
                // Recorded before the popup opens, so the picture that comes back later lands in
                // this slot.
                click = 1;
                showPopupWindow(iv_ordinary1);
                break;
            //普通认证图片2
            case R.id.Iv_ordinary2:
                click = 2;
                showPopupWindow(iv_ordinary2);
                break;
            //提交按钮
            case R.id.Bt_ordinary:
                checkUserInput();
                break;
        }
    }

    private void showPopupWindow(View parent) {
        // The popup and its listeners are built only on the first tap and then reused for both
        // slots; only the display settings below are reapplied each time.
        if (popWindow == null) {
            View view = layoutInflater.inflate(R.layout.pop_select_photo, null);
            popWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            initPop(view);
        }
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // A PopupWindow needs a background drawable to react to outside touches, so this lets a
        // tap outside close it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(parent, Gravity.CENTER,
                0, 0);
    }

    public void initPop(View view) {
        photograph = (TextView) view.findViewById(R.id.photograph);
        albums = (TextView) view.findViewById(R.id.albums);
        cancel = (LinearLayout) view.findViewById(R.id.cancel);
        photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before the camera starts, so the popup is not still showing when the user
                // returns.
                popWindow.dismiss();
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Request code 1 for the camera; onActivityResult handles it the same way as
                    // the album's code 2.
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        albums.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popWindow.dismiss();
                try {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    // If no app can handle the pick, the exception is swallowed and nothing
                    // happens.
                    startActivityForResult(intent, 2);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        // Neither requestCode nor resultCode is checked; a reply with no data, as a cancelled pick
        // usually returns, leaves both slots unchanged.
        if (data != null) {
            // A gallery pick returns a content URI, which is decoded at full size through the
            // content resolver.
            Uri mImageCaptureUri = data.getData();
            if (mImageCaptureUri != null) {
                Bitmap image;
                try {
                    image = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                            mImageCaptureUri);
                    if (image != null) {
                        saveOrdinary(image);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // 相机未返回地址时，取缩略图
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // The capture intent sets no output URI, so the camera returns only a small
                    // bitmap in the "data" extra.
                    Bitmap image = extras.getParcelable("data");
                    if (image != null) {

                        saveOrdinary(image);
                    }
                }
            }
        }
    }

    private void saveOrdinary(Bitmap bitmap){
        // Uses the slot recorded at tap time; with click still 0 the bitmap is dropped.
        switch (click){
            case 1:
                    iv_ordinary1.setImageBitmap(bitmap);
                    // The name is twelve digits, two each for year, month, day, hour, minute and
                    // second, so saves made within the same second get the same name.
                    String filename1 = new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + ".png";
                    path1 = MyordinaryDir + filename1;
                    // The view and path are updated before the write, so path1 names the file
                    // whether or not PhotoUtil.saveBitmap succeeds.
                    PhotoUtil.saveBitmap(MyordinaryDir, filename1, bitmap, true);
                break;
            case 2:
                    iv_ordinary2.setImageBitmap(bitmap);
                    String filename2 = new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + ".png";
                    path2 = MyordinaryDir + filename2;
                    PhotoUtil.saveBitmap(MyordinaryDir, filename2, bitmap, true);
                break;
        }
    }

    /**
     * 获取普通认证
     */
    public void getOrdinary(){
        // The request carries only the stored token as a header; failures and cancellations are
        // ignored, leaving the views as they are.
        RequestParams params = new RequestParams(HttpConstants.HTTP_GET_ORDINARY);
        params.addHeader("token",SPUtils.getString(this,"token",""));//服务器要求的token
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(jsonStatus(result)==200){
                    // The reply data is cached in preferences first and then read back by
                    // setOrdinary, so the cached value and the screen always match.
                    SPUtils.setString(OrdinaryActivity.this,"ordinary",(String) jsonData(result));
                    setOrdinary();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {        }

            @Override
            public void onFinished() {            }
        });
    }

    public void setOrdinary(){
        // An empty cache, such as before the first successful fetch, leaves both image views
        // untouched.
        String str = SPUtils.getString(OrdinaryActivity.this, "ordinary", "");
        if(!str.equals("")){
            // For "a;b" the first view gets a and the second gets b; for ";b" the empty first
            // entry is skipped and only the second view loads; any third entry is ignored.
            urls = str.split(";");
            if(!urls[0].equals("")){
                imageLoader.displayImage(urls[0],iv_ordinary1,ImageLoadOptions.getOptions());
            }
            // split 会丢掉末尾的空串，第二张可能不存在
            if (urls.length > 1 && !urls[1].equals("")){
                imageLoader.displayImage(urls[1],iv_ordinary2,ImageLoadOptions.getOptions());
            }
        }
    }

    /**
     * 检测信息并提交信息认证
     */
    public void checkUserInput(){
        // Checks run in order: name, address, photo one, photo two; only the first failure is
        // reported. The text is not trimmed, so a field holding only spaces passes.
        if(!et_name.getText().toString().isEmpty()){
            if(!et_hospital.getText().toString().isEmpty()){
                if(!path1.equals("")){
                    if(!path2.equals("")){
                        upOrdinary();
                    }else {
                        showToast("请上传医师执业证第二页");
                    }
                }else {
                    showToast("请上传医师执业证第一页");
                }
            }else{
                showToast("执业地址不能为空");
            }
        }else{
            showToast("姓名不能为空");
        }
    }

    /**
     * 提交普通认证
     */
    public void upOrdinary(){
        // Shows the progress dialog; onError and onFinished call close to hide it.
        initProgressDialog();
        RequestParams params = new RequestParams(HttpConstants.HTTP_ADD_ORDINARY);
        params.addHeader("token",SPUtils.getString(this,"token",""));//服务器要求的token
        // Multipart is required because the body carries files as well as text fields.
        params.setMultipart(true);
        params.addBodyParameter("nickName",et_name.getText().toString());
        params.addBodyParameter("hospital",et_hospital.getText().toString());
        // Both photos go under the same part name "files", photo one first and then photo two.
        params.addBodyParameter("files",new File(path1));
        params.addBodyParameter("files",new File(path2));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (jsonStatus(result) == 200) {
                    // On status 200 the reply is handed to setAccount before the success message
                    // and the waiting notice are shown.
                    setAccount(result);
                    close();
                    showToast("上传成功，请等待审核");
                    tv_ordinary_wait.setVisibility(View.VISIBLE);
                } else {
                    // A status other than 200 shows the server's own message and leaves the form
                    // as it is.
                    showToast(jsonMsg(result));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                    showToast("上传失败，请稍后再试");
                    close();
            }

            @Override
            public void onCancelled(CancelledException cex) {            }

            @Override
            public void onFinished() {
                // Runs after success or error, so the progress dialog is hidden in every outcome.
                close();
            }
        });
    }
}
