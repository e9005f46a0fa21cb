/*
 * Shows the selected patient's avatar, name, gender and phone from the sick_ values kept in
 * SPUtils. The views are bound once in onCreateView but filled in onResume. Values stored while
 * another screen was on top therefore show when this one returns. gender turns the stored integer
 * code into a label.
 */
package com.pritera.txwjdoctor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.utils.SPUtils;

public class SickAFragment extends BaseFragment {
    public ImageLoader imageLoader = ImageLoader.getInstance();
    //头像,昵称，性别，手机号
    private ImageView iv_sick_head;
    private TextView tv_sick_name;
    private TextView tv_sick_sex;
    private TextView tv_sick_phone;

    private View view;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_a, container, false);
        initView();
        return view;
    }

    public void onResume(){
        super.onResume();
        initData();
    }

    private void initView() {
        iv_sick_head = (ImageView) view.findViewById(R.id.Iv_sick_head);
        tv_sick_name = (TextView) view.findViewById(R.id.Tv_sick_name);
        tv_sick_sex = (TextView) view.findViewById(R.id.Tv_sick_sex);
        tv_sick_phone = (TextView) view.findViewById(R.id.Tv_sick_phone);

    }

    /**
     * Each text key falls back to an empty string when absent, and the gender key falls back to 0.
     */
    private void initData(){
        refreshUserhead(SPUtils.getString(
                getActivity(), "sick_avatar", ""), iv_sick_head);
        tv_sick_name.setText(SPUtils.getString(
                getActivity(), "sick_nickName", ""));
        tv_sick_phone.setText(SPUtils.getString(
                getActivity(), "sick_phone", ""));
        //转换性别
        gender(SPUtils.getInt(
                getActivity(), "sick_gender", 0));
    }
    //转换性别
    public void gender(int sex){
        // Code 1 shows 男 and 0 shows 女. Any other code, such as 2 or -1, leaves a single space. A
        // patient with no stored sick_gender reads as 0 and so shows 女.
        if(sex == 1){
            tv_sick_sex.setText("男");
        }else if(sex == 0){
            tv_sick_sex.setText("女");
        }else{
            tv_sick_sex.setText(" ");
        }
    }

}
