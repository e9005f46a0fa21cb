/*
 * Shows bank cards read from a bundled JSON text asset as a single-choice list, or a placeholder
 * for adding a card when there are none. getData reads the asset through readTextFile into maps
 * that MyAdapter renders. mData and list are the same ArrayList, so removing from list in the
 * context menu changes what the adapter shows. checkedIndex holds the selected row, or -1 for
 * none, and onItemClick, the radio buttons' listeners and deletions keep it in step. Each radio
 * button's view id is set to its row position, so the handlers can find a row's button from its
 * position.
 */
package com.pritera.txwjdoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritera.txwjdoctor.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class BankcardmyActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    private ListView listview;
    private RelativeLayout rl_bankcardadd;
    /**
     * After onCreate this points to the same list as the list field, since getData returns that
     * list.
     */
    private List<Map<String, Object>> mData;
    private List<Map<String, Object>> list;
    private Map<String, Object> map ;
    private MyAdapter myAdapter ;
    /**
     * Position of the checked row, or -1 when no row is checked; a bound row is drawn checked only
     * when its position equals this value.
     */
    private int checkedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcardamy);
        listview = (ListView) findViewById(R.id.Lv_bankcardmy);
        rl_bankcardadd = (RelativeLayout) findViewById(R.id.Rl_bankcard_add);
        mData = getData();
        myAdapter  = new MyAdapter(this);
        listview.setAdapter(myAdapter);
        listview.setOnItemClickListener(this);
        // Runs after setAdapter, so the list count reflects the loaded cards.
        cardOradd();
        ItemOnLongClick();
    }
    public void cardOradd(){
        // The count comes from MyAdapter, that is mData.size(). Zero cards, including after a
        // failed asset read, shows the add placeholder.
        if(listview.getCount()>0){
            listview.setVisibility(View.VISIBLE);
            rl_bankcardadd.setVisibility(View.GONE);
        }else{
            listview.setVisibility(View.GONE);
            rl_bankcardadd.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 添加银行卡
     * @param v
     */
    public void bankcardAdd(View v){
        startActivity(new Intent(this, BankcardaddActivity.class));
    }
    /**
     * Each array element needs bankName, bankCard and bankText strings. If parsing fails part way,
     * the cards read so far are kept, so a bad third element leaves two cards.
     */
    private List<Map<String, Object>> getData() {
        list = new ArrayList<Map<String, Object>>();

        map = new HashMap<String, Object>();
        try {
            // 从assets读取银行卡列表
            InputStream inputStream = getAssets().open("bankcardlist.txt");
            String jsonString = readTextFile(inputStream);
            JSONArray jsonArray = new JSONArray(jsonString);
            for(int i=0;i<jsonArray.length();i++){
                map = new HashMap<String, Object>();
                map.put("bankName", jsonArray.getJSONObject(i).getString("bankName"));
                map.put("bankCard", jsonArray.getJSONObject(i).getString("bankCard"));
                map.put("bankText", jsonArray.getJSONObject(i).getString("bankText"));
                list.add(map);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        System.out.println("取position和id的值:"+position+"--"+id);
        ListView lv = (ListView)parent;
        if(this.checkedIndex !=position)
        {
            System.out.println("checkedIndex != position");
            //如果现在处于的位置不等于选中的位置，就需要把现在处于的位置设置false,并把将要处于的位置设置为选中
            int childId = this.checkedIndex-lv.getFirstVisiblePosition();
            if(childId>=0)
            {
                View item= lv.getChildAt(childId);
                if(item!=null)
                {
                    // Works because getView sets each radio button's id to its row position.
                    RadioButton rb = (RadioButton) item.findViewById(this.checkedIndex);
                    if(rb!=null)
                            rb.setChecked(false);
                }
            }
            RadioButton rb1 = (RadioButton)view.findViewById(position);
            if(rb1!=null)
                rb1.setChecked(true);
            this.checkedIndex = position;

        }
    }
    /**
     * 长按listview的item
     */
    private void ItemOnLongClick(){
        // A long press shows items with ids 0, 1 and 2; onContextItemSelected acts only on id 1,
        // the delete.
        listview.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener(){
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {
                menu.add(0,0,0,"修改");//参数依次为组ID，菜单项ID，菜单顺序，菜单项标题
                menu.add(0,1,0,"删除");
                menu.add(0,2,0,"取消");
            }
        });
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int removeIndex;
        //acmiRef.position得到listview中选择的条目下标
        AdapterView.AdapterContextMenuInfo acmiRef = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();

        System.out.println("!选中了：" + item.getItemId() + "位置：" + acmiRef.position);

        switch (item.getItemId()) {
            case 0:
                break;
            case 1:
                removeIndex = acmiRef.position;
                // The removal also changes mData, so the adapter loses the row as well.
                list.remove(removeIndex);
                // The checked row moves up with the rows below the removed one, or goes with it.
                if (checkedIndex == removeIndex) {
                    checkedIndex = -1;
                } else if (checkedIndex > removeIndex) {
                    // For example, with row 3 checked and row 1 deleted, the same card stays
                    // checked at row 2.
                    checkedIndex--;
                }

                myAdapter.notifyDataSetChanged();
                listview.invalidate();
                // Deleting the last card switches the screen to the add placeholder.
                cardOradd();
                break;
            case 2:
                break;

        }
        return super.onContextItemSelected(item);
    }
    // 读取text文件
    public String readTextFile(InputStream inputStream) {
        // Lines are joined with no separator between them. On a read error, whatever was read so
        // far is returned, which may be empty.
        String str = "";
        String readedStr = "";
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while ((str = br.readLine()) != null) {
                readedStr += str;
            }
            // 关闭流
            br.close();
            inputStream.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return readedStr;
    }


    public class MyAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Rows are addressed only by position. Every id is 0, so the id argument of
            // onItemClick is always 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Row views are recycled: a new view is inflated, and its holder stored as the tag,
            // only when no view is passed in.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_item_bankcard, null);
                holder.bankName = (TextView) convertView.findViewById(R.id.Tv_bankName);
                holder.bankCard = (TextView) convertView.findViewById(R.id.Tv_bankCard);
                holder.bankText = (TextView) convertView.findViewById(R.id.Tv_bankText);
                holder.viewBtn = (RadioButton)convertView.findViewById(R.id.Rb_bankcard);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.bankName.setText((String)mData.get(position).get("bankName"));
            holder.bankCard.setText((String)mData.get(position).get("bankCard"));
            holder.bankText.setText((String)mData.get(position).get("bankText"));
            // If the button could take focus, it would take the touch and the row's onItemClick
            // would not fire.
            holder.viewBtn.setFocusable(false);
            // The id is reset on each bind, before setChecked runs, so a recycled button already
            // carries its new position when any listener fires.
            holder.viewBtn.setId(position);
            holder.viewBtn.setChecked(position==checkedIndex);
            holder.viewBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {

                    if(isChecked)
                    {
                        // Skipped when no row is checked yet. Otherwise the previously checked
                        // on-screen button is unchecked the same way onItemClick does it.
                        if(checkedIndex!=-1)
                        {
                            //如果现在处于的位置不等于选中的位置，就需要把现在处于的位置设置false,并把将要处于的位置设置为选中

                            int childId =checkedIndex-listview.getFirstVisiblePosition();
                            if (childId >= 0) {
                                View item = listview.getChildAt(childId);
                                if (item != null) {
                                    RadioButton rb = (RadioButton)item.findViewById(checkedIndex);
                                    if (rb != null)
                                        rb.setChecked(false);
                                }
                            }
                        }
                        // This id is the row position, as set in getView.
                        checkedIndex = buttonView.getId();
                    }
                }});

            return convertView;
        }

    }
    public final class ViewHolder {
        public TextView bankName;
        public TextView bankCard;
        public TextView bankText;
        public ImageView img;
        public RadioButton viewBtn;
    }

}
