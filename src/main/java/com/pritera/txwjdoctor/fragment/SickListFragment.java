package com.pritera.txwjdoctor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.activity.ChatActivity;
import com.pritera.txwjdoctor.bean.AllSick;
import com.pritera.txwjdoctor.bean.Sick;
import com.pritera.txwjdoctor.utils.HttpConstants;
import com.pritera.txwjdoctor.utils.SPUtils;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SickListFragment extends BaseFragment {

    private ListView lv;

    List<Map<String, Object>> mData;
    String json;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 获得Fragment布局文件对应的View对象
        view = inflater.inflate(R.layout.fragment_sicklist, container, false);
        // The loading dialog opened here is closed in onFinished, on a non-200 status, or when
        // rows are drawn.
        initProgressDialog();
        lv = (ListView) view.findViewById(R.id.Lv_sicklist);
        findPatienByuserId();
        return view;
    }

    public void setList() {
        Gson gson = new Gson();
        // json is set by the request callback just before this runs. The list shows
        // allSick.getData() in server order.
        AllSick allSick = gson.fromJson(json, AllSick.class);
        MyAdapter mAdapter = new MyAdapter(getActivity(), allSick.getData());
        lv.setAdapter(mAdapter);
        // Taps on a row reach the row layout's own listener set in getView. This listener only
        // logs.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //在本例中position=id
                Log.v("MyListViewBase", "你点击了ListView条目" + position);
            }
        });
    }

    public class MyAdapter extends BaseAdapter {

        private List<AllSick.AllSickUser> mData;
        private LayoutInflater mInflater = null;

        private MyAdapter(Context context, List<AllSick.AllSickUser> data) {
            this.mData = data;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            //How many items are in the data set represented by this Adapter.
            //在此适配器中所代表的数据集中的条目数
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            // Get the data item associated with the specified position in the data set.
            //获取数据集中与指定索引对应的数据项
            return mData.get(position);
        }

        /**
         * Row ids equal positions. The data carries no stable id here.
         */
        @Override
        public long getItemId(int position) {
            //Get the row id associated with the specified position in the list.
            //获取在列表中与指定索引对应的行id
            return position;
        }

        //Get a View that displays the data at the specified position in the data set.
        //You can either create a View manually or inflate it from an XML layout file.
        //When the View is inflated, the parent View (GridView, ListView...) will apply layout parameters defined in the XML file.
        //You can also control how this View is presented explicitly calling those method.
        //Parameters:
        //position - The position of the item within the adapter's data set of the item whose view we want.
        //convertView - The old view to reuse, if possible. Note: You should check that this view is non-null and of an appropriate type before using.
        // If it is not possible to convert this view to display the correct data, this method can create a new view.
        //Heterogeneous lists can specify their number of view types,
        // so that this View is always of the right type (see getViewTypeCount() and getItemViewType(int))
        //parent - The parent that this view will eventually be attached to
        //Returns:
        //A View corresponding to the data at the specified position.
        //获取一个在数据集中指定索引的视图来显示数据
        //convertView为null的时候初始化convertView。
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are inflated once and then recycled. The ViewHolder stored as the tag keeps the
            // child views, so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_contact, null);
                holder.sick_item = (RelativeLayout) convertView.findViewById(R.id.Rl_sick_item);
                holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                holder.name = (TextView) convertView.findViewById(R.id.name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final AllSick.AllSickUser allSickUser = mData.get(position);
            refreshUserhead(allSickUser.avatar,holder.avatar);
            holder.name.setText(allSickUser.nickName);
            // The listener is set again on every bind, so a recycled row opens the patient now at
            // this position, captured as allSickUser.
            holder.sick_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("点击了"+allSickUser.id);
                    findPatienById(allSickUser.id+"");

                }
            });
            // Runs for every row drawn, so the first visible row already ends the loading dialog.
            close();
            return convertView;
        }
    }

    static class ViewHolder {

        public RelativeLayout sick_item;
        public ImageView avatar;
        public TextView name;

    }

    public void findPatienByuserId() {
        RequestParams params = new RequestParams(HttpConstants.HTTP_FIND_AllUSER);
        // Sends the saved login token as a header.
        params.addHeader("token", SPUtils.getString(getActivity(), "token", ""));

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                System.out.println("所有患者" + result);
                if (getActivity() == null) {
                    return;
                }
                // Only a status of 200 stores the reply and fills the list.
                if (jsonStatus(result)==200) {
                    json = result;
                    setList();
                } else {
                    close();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("所有患者数据请求错误！" + ex);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "患者列表获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished follows both success and error, so the dialog closes on every
                // outcome.
                close();
            }
        });
    }

    public void findPatienById(final String  patientId) {
        RequestParams params = new RequestParams(HttpConstants.HTTP_FIND_CHATUSER);
        params.addBodyParameter("patientId", patientId);

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                System.out.println("当前患者" + result);
                if (getActivity() == null) {
                    return;
                }
                // Only a patient the server returned is stored and opened.
                if (jsonStatus(result) == 200) {
                    setPatien(result);
                    startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", patientId));
                } else {
                    Toast.makeText(getActivity(), "患者信息获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("患者信息数据请求错误！" + ex);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "患者信息获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Stores the chosen patient under sick_* keys. sick_id is what SickCcFragment sends as
     * patientId.
     */
    public void setPatien(String json) {
        Gson gson = new Gson();
        Sick sick = gson.fromJson(json, Sick.class);
        Sick.SickUser sickUser = sick.getData();
        SPUtils.setLong(getActivity(), "sick_id", sickUser.getId());
        SPUtils.setString(getActivity(), "sick_nickName", sickUser.getNickName());
        SPUtils.setString(getActivity(), "sick_phone", sickUser.getPhone());
        SPUtils.setInt(getActivity(), "sick_gender", sickUser.getGender());
        SPUtils.setString(getActivity(), "sick_birthday", sickUser.getBirthday());
        SPUtils.setString(getActivity(), "sick_avatar", sickUser.getAvatar());
    }
}
