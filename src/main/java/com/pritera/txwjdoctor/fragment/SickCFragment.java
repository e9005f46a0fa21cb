/*
 * Shows one patient's diagnosis record, lets the user attach up to two photos, and sends the
 * result and prescription back. Four radio buttons pick a record type, "0" to "3", for
 * getDiagnosis. setDiagnosis or setNoDiagnosis writes the reply to sd_ keys in SPUtils, and
 * initData then repaints the views from those keys. Tapping a photo slot stores the slot in click
 * and starts the camera, and onActivityResult hands the picture to saveOrdinary, which saves it
 * and sets path1 or path2. The send bar posts through updateDiagnosis with files when a path is
 * set, else through updateDiagnosisZd.
 */
package com.pritera.txwjdoctor.fragment;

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
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.activity.ShowShexiangActivity;
import com.pritera.txwjdoctor.activity.XxActivity;
import com.pritera.txwjdoctor.adapter.ImageAndTextListAdapter;
import com.pritera.txwjdoctor.bean.Diagnosis;
import com.pritera.txwjdoctor.bean.ImageAndText;
import com.pritera.txwjdoctor.utils.HttpConstants;
import com.pritera.txwjdoctor.utils.ImageLoadOptions;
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

public class SickCFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Folder where saveOrdinary writes taken photos. path1 and path2 hold full paths inside it.
	 */
	public static String MyordinaryDir = "/sdcard/txwjdoctor/chufang/";
	private GridView gridview;
	private ImageAndTextListAdapter adapter;
	private ImageView iv_chufang_img1;
	private ImageView iv_chufang_img2;

	private EditText jieguo;
	private EditText chufang;

	private View view;
	private PopupWindow popWindow;
	private TextView photograph;
	private TextView albums;
	private LinearLayout cancel;
	private LayoutInflater layoutInflater;

	private RadioButton one;
	private RadioButton two;
	private RadioButton three;
	private RadioButton four;

	private LinearLayout rl_updatediagnosis;

	private LinearLayout xiangxi;
	private TextView tv_zsdata;
	private TextView tv_zzdata;
	private TextView tv_bcdata;

	private String[] urls2;
	/**
	 * Local file of the photo taken for slot 1. Empty means no new photo for that slot. onClick
	 * chooses the text-only send when both paths are empty.
	 */
	public String path1 = "";
	public String path2 = "";
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Slot, 1 or 2, that the next camera or album result fills. It starts at 0, and saveOrdinary
	 * does nothing for 0, so a picture returned before any slot was tapped is dropped.
	 */
	private int click = 0;
	/**
	 * Parts of sd_sxhbbwt. The grid's click listener indexes this array with the tapped position,
	 * so it must stay in step with the adapter built from it.
	 */
	private String[] urls;

	public ImageLoader imageLoader = ImageLoader.getInstance();
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_c, container, false);
		initView();

		getDiagnosis("0");
		// Setting the check from code does not fire onClick, so type "0" is requested only once on
		// creation.
		one.setChecked(true);
		return view;
	}

	public void initView() {
		one = (RadioButton) view.findViewById(R.id.one);
		two = (RadioButton) view.findViewById(R.id.two);
		three = (RadioButton) view.findViewById(R.id.three);
		four = (RadioButton) view.findViewById(R.id.four);

		tv_zsdata = (TextView) view.findViewById(R.id.Tv_zsData);
		tv_zzdata = (TextView) view.findViewById(R.id.Tv_zzData);
		tv_bcdata = (TextView) view.findViewById(R.id.Tv_bcData);
		gridview = (GridView) view.findViewById(R.id.gridview);

		iv_chufang_img1 = (ImageView) view.findViewById(R.id.chufang_img1);
		iv_chufang_img2 = (ImageView) view.findViewById(R.id.chufang_img2);
		jieguo = (EditText) view.findViewById(R.id.jieguo);
		chufang = (EditText) view.findViewById(R.id.chufang);
		rl_updatediagnosis = (LinearLayout) view.findViewById(R.id.Rl_updateDiagnosis);

		setOnClickListener();
	}

	private void setOnClickListener() {
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		tv_zzdata.setOnClickListener(this);
		iv_chufang_img1.setOnClickListener(this);
		iv_chufang_img2.setOnClickListener(this);
		rl_updatediagnosis.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The radio buttons map to the type strings "0" to "3". Only type "0" keeps the send bar
		// visible, so the other types can be viewed but not answered here.
		switch (v.getId()) {
		case R.id.one:
			getDiagnosis("0");
			rl_updatediagnosis.setVisibility(View.VISIBLE);
			break;
		case R.id.two:
			getDiagnosis("1");
			rl_updatediagnosis.setVisibility(View.GONE);
			break;
		case R.id.three:
			getDiagnosis("2");
			rl_updatediagnosis.setVisibility(View.GONE);
			break;
		case R.id.four:
			getDiagnosis("3");
			rl_updatediagnosis.setVisibility(View.GONE);
			break;
		case R.id.Tv_zzData:
			startActivity(new Intent(getActivity(), XxActivity.class));
			break;
		case R.id.chufang_img1:
			// The slot is noted before the camera starts because the result comes back through
			// onActivityResult, which relies on click to know which image to replace. Both slots
			// use request code 1.
			click = 1;
			try {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.chufang_img2:
			click = 2;
			try {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.Rl_updateDiagnosis:
			// Both paths empty means no photo was taken since the last load, so only text is sent.
			// For example, a photo in slot 2 alone still takes the multipart path with one file.
			if (path1.equals("") && path2.equals("")) {
				updateDiagnosisZd();
			} else {
				updateDiagnosis();
			}
			break;
		}
	}

	/**
	 * Repaints every view from the sd_ keys. Missing summary fields show the placeholder defaults.
	 * The two edit boxes are reset to the stored result and prescription, which replaces anything
	 * typed. The method ends by closing the progress dialog.
	 */
	public void initData() {
		tv_zsdata.setText(SPUtils.getString(getActivity(), "sd_zsdata",
				"病人未填写主诉"));
		tv_zzdata.setText(SPUtils.getString(getActivity(), "sd_zzdata",
				"病人未填写具体症状"));
		tv_bcdata.setText(SPUtils.getString(getActivity(), "sd_bcdata",
				"病人未填写补充说明"));
		jieguo.setText(SPUtils.getString(getActivity(), "sd_zdjg", ""));
		chufang.setText(SPUtils.getString(getActivity(), "sd_prescription", ""));

		// An empty value gives no items (split(";") on "" would give one holding only the base
		// prefix). "a.jpg;b.jpg" gives two items.
		String sxhbbwt = SPUtils.getString(getActivity(), "sd_sxhbbwt", "");
		urls = sxhbbwt.equals("") ? new String[0] : sxhbbwt.split(";");
		List<ImageAndText> listImageAndText = new ArrayList<ImageAndText>();
		ImageAndText iat;
		for (int i = 0; i < urls.length; i++) {
			iat = new ImageAndText(HttpConstants.HTTP_IMAGES + urls[i]);
			listImageAndText.add(iat);
		}
		adapter = new ImageAndTextListAdapter(getActivity(), listImageAndText,
				gridview);
		gridview.setAdapter(adapter);
		// The listener reads the urls field at tap time rather than a copy, so after a later
		// initData it resolves positions against the new array.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						ShowShexiangActivity.class);
				intent.putExtra("item", HttpConstants.HTTP_IMAGES
						+ urls[position]);
				startActivity(intent);
			}
		});

		String sd_image = SPUtils.getString(getActivity(), "sd_image", "");
		System.out
				.println(SPUtils.getString(getActivity(), "sd_image", ""));
		// The slots now show this record's images, so photos taken before are no longer sent.
		path1 = "";
		path2 = "";
		// Each part is stored under sd_image0, sd_image1, and so on. Only indexes 0 and 1 are
		// shown. With a single image, the second slot shows the add picture.
		if (!sd_image.equals("")) {
			urls2 = sd_image.split(";");
			for (int i = 0; i < urls2.length; i++) {
				SPUtils.setString(getActivity(), "sd_image" + i,
						HttpConstants.HTTP_IMAGES + urls2[i]);
			}
			// Both slots load the full URLs just written back to SPUtils, asynchronously through
			// the image loader.
			imageLoader.displayImage(
					SPUtils.getString(getActivity(), "sd_image0", ""),
					iv_chufang_img1, ImageLoadOptions.getOptions());
			if (urls2.length > 1) {
				imageLoader.displayImage(
						SPUtils.getString(getActivity(), "sd_image1", ""),
						iv_chufang_img2, ImageLoadOptions.getOptions());
			} else {
				iv_chufang_img2.setImageResource(R.drawable.ordinary_add);
			}
		} else {
			iv_chufang_img1.setImageResource(R.drawable.ordinary_add);
			iv_chufang_img2.setImageResource(R.drawable.ordinary_add);
		}
		close();
	}

	/**
	 * Posts the type together with the user and patient ids. Both ids are read as longs from
	 * SPUtils and sent as text, so an absent id is sent as "0". The progress dialog opened here is
	 * closed in onFinished.
	 */
	public void getDiagnosis(String type) {
		initProgressDialog();
		String userId = SPUtils.getLong(getActivity(), "id", 0) + "";
		String patientId = SPUtils.getLong(getActivity(), "sick_id", 0) + "";
		RequestParams params = new RequestParams(
				HttpConstants.HTTP_GET_DIAGNOSIS);
		params.addBodyParameter("type", type);
		params.addBodyParameter("userId", userId);
		params.addBodyParameter("patientId", patientId);
		// onFinished runs after success, error or cancel. So initData always repaints from
		// SPUtils, after setDiagnosis or setNoDiagnosis has written to it. After a cancel, the
		// previous values are shown. Once the screen is gone (no activity), nothing is done.
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// The fragment may be detached by the time the reply arrives. Without an activity
				// the reply is dropped.
				if (getActivity() == null) {
					return;
				}
				// jsonStatus is inherited. A status of 200 means the reply holds a record, and any
				// other status stores the empty record instead.
				if (jsonStatus(result) == 200) {
					setDiagnosis(result);
				} else {
					setNoDiagnosis();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				System.out.println("问诊简表数据请求错误！" + ex);
				if (getActivity() == null) {
					return;
				}
				// A network or server failure also clears the cached record, so the previous
				// patient's data is not left on screen.
				setNoDiagnosis();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
				if (getActivity() == null) {
					return;
				}
				initData();
				close();
			}
		});
	}

	/**
	 * Parses the whole reply with Gson into Diagnosis and copies each field of its data object
	 * into its own sd_ key. sd_id later names the record that a send updates. getDiagnosis calls
	 * this on status 200, before onFinished repaints.
	 */
	public void setDiagnosis(String json) {
		Gson gson = new Gson();
		Diagnosis diagnosis = gson.fromJson(json, Diagnosis.class);
		Diagnosis.SimpleDiagnosis sd = diagnosis.getData();
		SPUtils.setLong(getActivity(), "sd_id", sd.getId());
		SPUtils.setString(getActivity(), "sd_zsdata", sd.getZsData());
		SPUtils.setString(getActivity(), "sd_zzdata", sd.getZzData());
		SPUtils.setString(getActivity(), "sd_bcdata", sd.getBcData());
		SPUtils.setString(getActivity(), "sd_sxhbbwt", sd.getSxhbbwt());
		SPUtils.setString(getActivity(), "sd_zdjg", sd.getZdjg());
		SPUtils.setString(getActivity(), "sd_prescription", sd.getPrescription());
		SPUtils.setString(getActivity(), "sd_image", sd.getImage());
	}

	/**
	 * These placeholders are the same text as the defaults in initData. sd_id is cleared, so a send
	 * cannot reach the record shown before.
	 */
	public void setNoDiagnosis() {
		SPUtils.setLong(getActivity(), "sd_id", 0);
		SPUtils.setString(getActivity(), "sd_zsdata", "病人未填写主诉");
		SPUtils.setString(getActivity(), "sd_zzdata", "病人未填写具体症状");
		SPUtils.setString(getActivity(), "sd_bcdata", "病人未填写补充说明");
		SPUtils.setString(getActivity(), "sd_sxhbbwt", "");
		SPUtils.setString(getActivity(), "sd_zdjg", "");
		SPUtils.setString(getActivity(), "sd_prescription", "");
		SPUtils.setString(getActivity(), "sd_image", "");
	}

	/**
	 * Builds the photo source popup on the first call and reuses it after that, so initPop wires
	 * its buttons once. The window covers the full screen and is shown centered over parent.
	 */
	private void showPopupWindow(View parent) {
		if (popWindow == null) {
			View view = layoutInflater.inflate(R.layout.pop_select_photo, null);
			popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			initPop(view);
		}

		// A background drawable together with outside touch lets a tap outside the content dismiss
		// the window. These settings are applied again on each show.
		popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * Wires the popup's three actions, and each one dismisses the window first. Neither picture
	 * action changes click, so the picture fills whichever slot was tapped last, or no slot while
	 * click is 0.
	 */
	public void initPop(View view) {
		photograph = (TextView) view.findViewById(R.id.photograph);
		albums = (TextView) view.findViewById(R.id.albums);
		cancel = (LinearLayout) view.findViewById(R.id.cancel);

		photograph.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				try {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(intent, 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		albums.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				// The album pick uses request code 2. When no app can handle the pick,
				// ActivityNotFoundException is caught and nothing happens.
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

	/**
	 * Camera and album results are handled alike. requestCode and resultCode are not read, so only
	 * click decides which slot is filled. A returned Uri, as an album pick gives, is decoded at
	 * full size through the ContentResolver. With no Uri, the camera's "data" extra, a thumbnail,
	 * is used. A null data intent, as from a cancel, is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			Uri mImageCaptureUri = data.getData();
			if (mImageCaptureUri != null) {
				try {
					Bitmap image = MediaStore.Images.Media.getBitmap(
							getActivity().getContentResolver(),
							mImageCaptureUri);
					if (image != null) {
						saveOrdinary(image);
					}

				} catch (Exception e) {
					// A failed decode is only logged, and the slot keeps its old picture.
					e.printStackTrace();
				}
			} else {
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
	 * Shows the bitmap in the slot named by click at once. It then saves the image as a PNG under
	 * MyordinaryDir, named from the current time to the second in the pattern yyMMddHHmmss.png,
	 * and records that path for the next send. A later photo in the same slot replaces the path,
	 * so only the latest photo per slot is sent.
	 */
	private void saveOrdinary(Bitmap bitmap) {
		switch (click) {
		case 1:
			iv_chufang_img1.setImageBitmap(bitmap);
			String filename1 = new SimpleDateFormat("yyMMddHHmmss")
					.format(new Date())
					+ ".png";
			path1 = MyordinaryDir + filename1;
			PhotoUtil.saveBitmap(MyordinaryDir, filename1, bitmap, true);
			break;
		case 2:
			iv_chufang_img2.setImageBitmap(bitmap);
			String filename2 = new SimpleDateFormat("yyMMddHHmmss")
					.format(new Date())
					+ ".png";
			path2 = MyordinaryDir + filename2;
			PhotoUtil.saveBitmap(MyordinaryDir, filename2, bitmap, true);
			break;
		}
	}

	/**
	 * Sends the result, the prescription, record id sd_id and the patient id as a multipart post
	 * with photo files. The text comes from the two edit boxes as typed, not from SPUtils.
	 */
	public void updateDiagnosis() {
		initProgressDialog();
		RequestParams params = new RequestParams(
				HttpConstants.HTTP_UPDATA_DIAGNOSIS);
		params.setMultipart(true);
		params.addBodyParameter("id", SPUtils.getLong(getActivity(),
				"sd_id", 0) + "");
		params.addBodyParameter("zdjg", jieguo.getText().toString());
		params.addBodyParameter("prescription", chufang.getText().toString());
		params.addBodyParameter("patientId", SPUtils.getLong(getActivity(),
				"sick_id", 0) + "");
		// Slot 1 always adds a "files" part: the file, or an empty string when there is none. Slot
		// 2 adds a second part only when its path is set. For example, a photo only in slot 2
		// gives the parts "" and then the file.
		if (!path1.equals("")) {
			params.addBodyParameter("files", new File(path1));
		} else {
			params.addBodyParameter("files", "");
		}
		if (!path2.equals("")) {
			params.addBodyParameter("files", new File(path2));
		}

		// Status 200 shows a success toast, and any other status or an error shows a failure
		// toast. onFinished closes the dialog in every case. path1 and path2 are not cleared here,
		// because only initData resets them.
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				if (getActivity() == null) {
					return;
				}
				if (jsonStatus(result) == 200) {
					Toast.makeText(getActivity(), "诊断发送成功", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(getActivity(), "诊断发送失败，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				System.out.println("发送失败！" + ex);
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "诊断发送失败，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCancelled(
					org.xutils.common.Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
				close();
			}

		});
	}

	/**
	 * Text-only variant used when no photo was taken. It sends the same four fields as a plain
	 * post to a separate endpoint, with the same toasts and dialog handling.
	 */
	public void updateDiagnosisZd() {
		initProgressDialog();
		RequestParams params = new RequestParams(
				HttpConstants.HTTP_UPDATA_DIAGNOSISZD);
		params.addBodyParameter("id", SPUtils.getLong(getActivity(),
				"sd_id", 0) + "");
		params.addBodyParameter("zdjg", jieguo.getText().toString());
		params.addBodyParameter("prescription", chufang.getText().toString());
		params.addBodyParameter("patientId", SPUtils.getLong(getActivity(),
				"sick_id", 0) + "");

		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				System.out.println(result);
				if (getActivity() == null) {
					return;
				}
				if (jsonStatus(result) == 200) {
					Toast.makeText(getActivity(), "诊断发送成功", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(getActivity(), "诊断发送失败，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				System.out.println("发送失败！" + ex);
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "诊断发送失败，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCancelled(
					org.xutils.common.Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
				close();
			}

		});
	}
}
