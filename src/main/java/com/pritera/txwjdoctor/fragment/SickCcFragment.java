/*
 * Shows one patient diagnosis record for a given type and lets the user send back a result, a
 * prescription and up to two images. onCreateView starts getDiagnosis, which opens a loading
 * dialog and posts a request; on success setDiagnosis copies the record into the sd_* preference
 * keys, and onFinished then calls initData, which reads those keys into the views and image grid
 * and closes the dialog. For images, onClick records slot 1 or 2 in click and opens a
 * camera/gallery popup. onActivityResult passes the returned bitmap to saveOrdinary, which shows
 * it and writes a PNG whose path is kept in path1 or path2. updateDiagnosis posts the two texts
 * plus the saved files.
 */
package com.pritera.txwjdoctor.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.activity.ShowShexiangActivity;
import com.pritera.txwjdoctor.adapter.ImageAndTextListAdapter;
import com.pritera.txwjdoctor.bean.Diagnosis;
import com.pritera.txwjdoctor.bean.ImageAndText;
import com.pritera.txwjdoctor.utils.HttpConstants;
import com.pritera.txwjdoctor.utils.PhotoUtil;
import com.pritera.txwjdoctor.utils.SPUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SickCcFragment extends Fragment implements View.OnClickListener{
    private View view;
    private String type;
    private EditText jieguo,chufang;
    private String msg;
    private int status;
    private Object data;
    private TextView tv_zsdata,tv_zzdata, tv_bcdata;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 获得Fragment布局文件对应的View对象
        view = inflater.inflate(R.layout.fragment_cc, container, false);
        layoutInflater = inflater;
        // The int argument is turned into its decimal string, so 0 becomes "0", for use as the
        // request's type parameter; initView reads the int again on its own.
        type=getArguments().getInt("type")+"";
        // getDiagnosis answers asynchronously and writes the sd_* preference keys. initData runs
        // when the answer is in, fills the views from those keys and closes the loading dialog.
        getDiagnosis(type);
        // The views must be looked up here before initData can fill them, and initData only runs
        // once the request callback fires.
        initView();
        return view;
    }
    private ImageView iv_chufang_img1,iv_chufang_img2;
    private LinearLayout rl_updatediagnosis;
    private GridView gridview;
    private ImageAndTextListAdapter adapter;
    private String[] urls;
    public void initView(){
        tv_zsdata = (TextView) view.findViewById(R.id.Tv_zsData);
        tv_zzdata = (TextView) view.findViewById(R.id.Tv_zzData);
        tv_bcdata = (TextView) view.findViewById(R.id.Tv_bcData);
        gridview = (GridView) view.findViewById(R.id.gridview);
        iv_chufang_img1 = (ImageView) view.findViewById(R.id.chufang_img1);
        iv_chufang_img2 = (ImageView) view.findViewById(R.id.chufang_img2);
        jieguo=(EditText) view.findViewById(R.id.jieguo);
        chufang=(EditText)view.findViewById(R.id.chufang);
        rl_updatediagnosis=(LinearLayout)view.findViewById(R.id.Rl_updateDiagnosis);
        // Only type 0 shows the update row, so updateDiagnosis can only be triggered from a type 0
        // screen.
        if(getArguments().getInt("type")==0){
            rl_updatediagnosis.setVisibility(View.VISIBLE);
        }else {
            rl_updatediagnosis.setVisibility(View.GONE);
        }
        setOnClickListener();
    }
    public void setOnClickListener(){
        rl_updatediagnosis.setOnClickListener(this);
        iv_chufang_img1.setOnClickListener(this);
        iv_chufang_img2.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The slot is recorded before the popup opens, because the picked bitmap comes back
            // later through onActivityResult, which has no other way to know which image view to
            // fill.
            case R.id.chufang_img1:
                click = 1;
                showPopupWindow(iv_chufang_img1);//图片
                break;
            case R.id.chufang_img2:
                click = 2;
                showPopupWindow(iv_chufang_img2);//图片
                break;
            case R.id.Rl_updateDiagnosis:
                updateDiagnosis();
                break;
        }
    }

    //加载用户数据
    public void initData() {
        tv_zsdata.setText(SPUtils.getString(getActivity(), "sd_zsdata", "病人未填写主诉"));
        tv_zzdata.setText(SPUtils.getString(getActivity(), "sd_zzdata", "病人未填写具体症状"));
        tv_bcdata.setText(SPUtils.getString(getActivity(), "sd_bcdata", "病人未填写补充说明"));
        // Entries are separated by ';', e.g. "a.png;b.png" gives two items. An empty stored value
        // yields none, and trailing separators add nothing, so "a.png;" gives one.
        String sxhbbwt = SPUtils.getString(getActivity(), "sd_sxhbbwt", "");
        urls = sxhbbwt.equals("") ? new String[0] : sxhbbwt.split(";");
        List<ImageAndText> listImageAndText = new ArrayList<ImageAndText>();
        for(int i =0;i<urls.length;i++){
            // Each stored entry is a path relative to a fixed server base, which is prefixed here
            // to build the image URL; the list keeps the same order as urls.
            ImageAndText iat = new ImageAndText("http://203.0.113.10/duoduo-web/"+ urls[i]);
            listImageAndText.add(iat);
        }
        adapter = new ImageAndTextListAdapter(getActivity(), listImageAndText, gridview);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent i =new Intent(getActivity(), ShowShexiangActivity.class);
                // The viewer gets the raw stored entry, not the prefixed URL. position indexes
                // urls one-to-one because the grid list was built from it in order.
                i.putExtra("item",urls[position]);
                startActivity(i);
            }
        });
        // Because initData is called from onFinished, this closes the dialog that getDiagnosis
        // opened whether the request succeeded or failed.
        close();
    }
    public void getDiagnosis(String type){
        initProgressDialog();
        // The record shown before is not the one an update may send to.
        SPUtils.setLong(getActivity(), "sd_id", 0);

        // Missing ids default to 0 and are sent as "0"; sick_id is written by the patient list
        // screen when a patient is opened.
        String userId = SPUtils.getLong(getActivity(), "id", 0) + "";
        String patientId = SPUtils.getLong(getActivity(), "sick_id", 0) + "";

        RequestParams params = new RequestParams(HttpConstants.HTTP_GET_DIAGNOSIS);
        params.addBodyParameter("type",type);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("patientId",patientId);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // The reply can arrive after the fragment has left its activity; setDiagnosis and
                // initData both need the activity as a context, so they are skipped then.
                if (getActivity() != null) {
                    setDiagnosis(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("数据请求错误！");
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "诊断数据获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (getActivity() != null) {
                    // onFinished follows both success and error, so after an error the views show
                    // sd_* values stored by an earlier load, or the default texts if none were
                    // stored.
                    initData();
                }
            }
        });
    }

    public void setDiagnosis(String json){
        Gson gson= new Gson();
        Diagnosis diagnosis= gson.fromJson(json, Diagnosis.class);
        Diagnosis.SimpleDiagnosis sd = diagnosis.getData();
        // A refusal (no record) carries no data.
        if (sd == null) {
            // When getDiagnosis led here, sd_id stays 0 and the other sd_* keys keep their earlier
            // values, which initData then shows.
            return;
        }
        SPUtils.setLong(getActivity(), "sd_id", sd.getId());
        SPUtils.setString(getActivity(), "sd_zsdata", sd.getZsData());
        SPUtils.setString(getActivity(), "sd_zzdata", sd.getZzData());
        SPUtils.setString(getActivity(), "sd_bcdata", sd.getBcData());
        SPUtils.setString(getActivity(), "sd_sxhbbwt", sd.getSxhbbwt());
    }


    private TextView photograph, albums;
    private LinearLayout cancel;
    private PopupWindow popWindow;
    private LayoutInflater layoutInflater;
    /**
     * path1 and path2 hold full paths under this directory; an empty string means no image was
     * chosen for that slot, and updateDiagnosis checks this.
     */
    public static String MyordinaryDir = "/sdcard/txwjdoctor/chufang/";
    public String path1="",path2="";
    private void showPopupWindow(View parent) {
        // The popup is inflated once and reused for both slots, so initPop wires the three buttons
        // only on first creation.
        if (popWindow == null) {
            View view = layoutInflater.inflate(
                    R.layout.pop_select_photo, null);
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            initPop(view);
        }
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void initPop(View view) {
        photograph =(TextView) view.findViewById(R.id.photograph);
        albums =(TextView) view.findViewById(R.id.albums);
        cancel = (LinearLayout)view.findViewById(R.id.cancel);
        photograph.setOnClickListener(new View.OnClickListener() {// 拍照

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                try {
                    Intent intent= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Request code 1 is the camera and 2 the gallery, though onActivityResult
                    // tells them apart by the returned Intent instead.
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        albums.setOnClickListener(new View.OnClickListener() {// 从相册中选取

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                try {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    startActivityForResult(intent, 2);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

    /* 调用系统相册或相机完成操作返回的接口 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked: a result carrying a Uri is decoded through
        // the content resolver, otherwise the "data" extra bitmap from the camera is used; a null
        // Intent, as on cancel, does nothing.
        if (data != null) {
            Uri mImageCaptureUri = data.getData();
            if (mImageCaptureUri != null) {
                try {
                    Bitmap image = MediaStore.Images.Media.getBitmap(
                            getActivity().getContentResolver(),
                            mImageCaptureUri);//从相册返回图片
                    if (image != null) {
                        saveOrdinary(image);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {// 拍照返回图片
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap image = extras.getParcelable("data");
                    if (image != null) {
                        saveOrdinary(image);
                    }
                }
            }
        }
    }
    /**
     * Image slot, 1 or 2, for the next returned bitmap; it starts at 0, which matches no case in
     * saveOrdinary, so a bitmap arriving then is dropped.
     */
    private int click = 0;
    private void saveOrdinary(Bitmap bitmap) {
        switch (click){
            case 1:
                iv_chufang_img1.setImageBitmap(bitmap);
                // The name is the current time to the second, two digits each for year, month,
                // day, hour, minute and second, so two saves in the same second get the same name.
                final String filename1 = (new SimpleDateFormat("yyMMddHHmmss").format(new Date())) + ".png";
                path1=MyordinaryDir+filename1;
                PhotoUtil.saveBitmap(MyordinaryDir, filename1, bitmap, true);
                break;
            case 2:
                iv_chufang_img2.setImageBitmap(bitmap);
                final String filename2 = (new SimpleDateFormat("yyMMddHHmmss").format(new Date())) + ".png";
                path2=MyordinaryDir+filename2;
                PhotoUtil.saveBitmap(MyordinaryDir, filename2, bitmap, true);
                break;
        }
    }
    /**
     * The chosen images go under the same "files" field, first image first. The record id comes
     * from sd_id, or "0" if setDiagnosis never stored one. The reply is stored again through
     * setDiagnosis.
     */
    public void updateDiagnosis(){
        RequestParams params = new RequestParams(HttpConstants.HTTP_UPDATA_DIAGNOSIS);
        params.setMultipart(true);
        params.addBodyParameter("id", SPUtils.getLong(getActivity(), "sd_id", 0)+"");
        params.addBodyParameter("zdjg",jieguo.getText().toString());
        params.addBodyParameter("prescription",chufang.getText().toString());
        params.addBodyParameter("patientId", SPUtils.getLong(getActivity(), "sick_id", 0)+"");
        if (!path1.equals("")) {
            params.addBodyParameter("files",new File(path1));
        }
        if (!path2.equals("")) {
            params.addBodyParameter("files",new File(path2));
        }
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // The reply is stored in the sd_* keys, but initData is not called here, so the
                // views change only on the next load.
                setDiagnosis(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("数据请求错误！");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
    private Dialog loadbar=null;
    public void initProgressDialog() {
        // The dialog is built once for this fragment and shown again on later calls; since it is
        // not cancelable, only close can dismiss it.
        if(loadbar==null){
            loadbar = new Dialog(getActivity(), R.style.load_dialog);
            View v = getActivity().getLayoutInflater().inflate(R.layout.anim_load, null);
            loadbar.setContentView(v);
            loadbar.setCancelable(false);
            loadbar.show();
        }else{
            loadbar.show();
        }
    }
    public void close(){
        // Nothing happens when no dialog exists or it is already hidden, so several callbacks may
        // call close in turn.
        if(loadbar!=null&&loadbar.isShowing()){
            loadbar.dismiss();
        }
    }
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
}
