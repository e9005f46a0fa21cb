/*
 * Shows the signed-in user's avatar, nickname and QR code image, all read from values kept in
 * SPUtils rather than fetched here. onCreateView opens the inherited progress dialog, binds the
 * views and fills them, and initData closes the dialog after starting the loads. Tapping the QR
 * code repeats that open, fill and close sequence.
 */
package com.pritera.txwjdoctor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.utils.ImageLoadOptions;
import com.pritera.txwjdoctor.utils.SPUtils;

public class QRcodeFragment extends BaseFragment implements View.OnClickListener{
    //头像,昵称,二维码
    private TextView tv_username;
    private ImageView iv_userhead;
    private ImageView iv_userqrcode;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_qrcode, container, false);
        initProgressDialog();
        initView();
        initData();
        return view;
    }

    private void initView() {
        tv_username = (TextView) view.findViewById(R.id.Tv_username);
        iv_userhead = (ImageView) view.findViewById(R.id.Iv_userhead);
        iv_userqrcode = (ImageView) view.findViewById(R.id.Iv_qrcode);

        setOnClickListener();
    }

    /**
     * The QR image is loaded asynchronously by the image loader, so close() runs before it
     * appears. A missing key gives an empty path.
     */
    public void initData() {
        refreshUserhead(SPUtils.getString(getActivity(), "avatar", ""), iv_userhead);
        tv_username.setText(SPUtils.getString(getActivity(), "nickName", ""));
        imageLoader.displayImage(SPUtils.getString(getActivity(), "barcodepath", ""), iv_userqrcode, ImageLoadOptions.getOptions());
        close();
    }
    private void setOnClickListener() {
        tv_username.setOnClickListener(this);
        iv_userhead.setOnClickListener(this);
        iv_userqrcode.setOnClickListener(this);
    }
    public void onClick(View v){
        // Taps on the name and the head also arrive here but match no case.
        switch(v.getId()){
        case R.id.Iv_qrcode:
            initProgressDialog();
            initData();
            break;
        }
    }
}
