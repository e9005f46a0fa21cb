/*
 * Drives the home screen for a signed-in user: it shows the do-not-disturb bell, the patient count
 * and the income, and it opens the other screens. The figures and flags live in SPUtils and
 * PrefUtils preferences, and the views are always redrawn from those preferences. Network
 * callbacks write fresh values there first and then call the same redraw methods. Each onResume
 * looks up the views again, and for a logged-in user it also wires the click listeners, reads the
 * bell state and starts a refresh of the amounts.
 */
package com.pritera.txwjdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.bean.Mainamount;
import com.pritera.txwjdoctor.utils.HttpConstants;
import com.pritera.txwjdoctor.utils.PrefUtils;
import com.pritera.txwjdoctor.utils.SPUtils;
import com.pritera.txwjdoctor.view.MyAlertDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate to the most recently created instance; nothing in this class clears it.
     */
    public static MainActivity instance = null;

    private ImageView iv_me;
    private ImageView iv_bell;
    private ImageView homepageIcon;
    private ImageView sickIcon;
    private ImageView qrCodeIcon;
    private ImageView feeModeIcon;
    private ImageView incomeIcon;
    private ImageView shopIcon;
    private ImageView calendarIcon;
    private ImageView helperIcon;
    private ImageView moreIcon;

    private TextView tv_sick_amount;
    private TextView tv_income_amount;

    private LinearLayout ll_sick_amount;
    private LinearLayout ll_income_amount;


    /**
     * Copy of the stored "status" preference, refreshed by setBell; 0 selects the first bell icon
     * and any other value selects the second.
     */
    private int bell; //免打扰的状态
    private int sickamount; //首页患者人数
    private int incomeamount; //首页收入

    /**
     * Time of the last back press that only showed the hint toast; it starts at 0, so the first
     * press always shows the hint.
     */
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user is not logged in, only the views are looked up, so no click listeners are
        // attached and no data is loaded.
        if (PrefUtils.getBoolean(this, "is_logined", false)) {  //判断用户是否已经登录
            initView();
            setOnClickListener();
            initData();
        } else {
            initView();
        }
    }

    @Override
    public void initView() {
        iv_me = (ImageView) findViewById(R.id.Iv_me);
        iv_bell = (ImageView) findViewById(R.id.Iv_bell);
        homepageIcon = (ImageView) findViewById(R.id.Iv_homepage);
        sickIcon = (ImageView) findViewById(R.id.Iv_sick);
        qrCodeIcon = (ImageView) findViewById(R.id.Iv_qrcord);
        feeModeIcon = (ImageView) findViewById(R.id.Iv_feemode);
        incomeIcon = (ImageView) findViewById(R.id.Iv_income);
        shopIcon = (ImageView) findViewById(R.id.Iv_shop);
        calendarIcon = (ImageView) findViewById(R.id.Iv_calendar);
        helperIcon = (ImageView) findViewById(R.id.Iv_helper);
        moreIcon = (ImageView) findViewById(R.id.Iv_more);

        ll_sick_amount = (LinearLayout) findViewById(R.id.Ll_sick_amount);
        ll_income_amount = (LinearLayout) findViewById(R.id.Ll_income_amount);
        tv_sick_amount = (TextView) findViewById(R.id.Tv_sick_amount);
        tv_income_amount = (TextView) findViewById(R.id.Tv_income_amount);
    }

    /**
     * Every listener routes to onClick, which dispatches on the view id, so this must run after
     * initView has filled the fields.
     */
    public void setOnClickListener() {
        iv_me.setOnClickListener(this);
        iv_bell.setOnClickListener(this);
        homepageIcon.setOnClickListener(this);
        sickIcon.setOnClickListener(this);
        qrCodeIcon.setOnClickListener(this);
        feeModeIcon.setOnClickListener(this);
        incomeIcon.setOnClickListener(this);
        shopIcon.setOnClickListener(this);
        calendarIcon.setOnClickListener(this);
        helperIcon.setOnClickListener(this);
        moreIcon.setOnClickListener(this);

        ll_sick_amount.setOnClickListener(this);
        ll_income_amount.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // getAmount is asynchronous. The two set calls show the values cached by an earlier
        // response at once, and getAmount redraws them when this one arrives.
        setBell();
        getAmount();
        setSickAmount();
        setIncomeAmount();
    }

    @Override
    public void onClick(View v) {
        // The shop icon and the more icon both open MoreActivity; ids not listed here fall through
        // and do nothing.
        switch (v.getId()) {
            case R.id.Iv_bell:
                showBellDialog();
                break;
            case R.id.Iv_me:
                startActivity(new Intent(MainActivity.this, MeActivity.class));
                break;
            case R.id.Ll_sick_amount:
                // Flip the masked flag, then redraw from the cache. The fresh request result is
                // drawn when it arrives.
                getAmount();
                toggleSickAmount();
                setSickAmount();
                break;
            case R.id.Ll_income_amount:
                getAmount();
                toggleIncomeAmount();
                setIncomeAmount();
                break;
            case R.id.Iv_homepage:
                startActivity(new Intent(MainActivity.this, HomePageActivity.class));
                break;
            case R.id.Iv_sick:
                startActivity(new Intent(MainActivity.this, SickActivity.class));
                break;
            case R.id.Iv_qrcord:
                startActivity(new Intent(MainActivity.this, QRCodeActivity.class));
                break;
            case R.id.Iv_feemode:
                startActivity(new Intent(MainActivity.this, FeeModeActivity.class));
                break;
            case R.id.Iv_income:
                startActivity(new Intent(MainActivity.this, IncomeActivity.class));
                break;
            case R.id.Iv_shop:
                startActivity(new Intent(MainActivity.this, MoreActivity.class));
                break;
            case R.id.Iv_calendar:
                startActivity(new Intent(MainActivity.this, CalendarActivity.class));
                break;
            case R.id.Iv_helper:
                startActivity(new Intent(MainActivity.this, HelperActivity.class));
                break;
            case R.id.Iv_more:
                startActivity(new Intent(MainActivity.this, MoreActivity.class));
                break;
        }
    }

    //设置铃铛
    public void setBell() {
        // Read from storage on each call, so the icon follows the last value written to "status",
        // not the field.
        bell = SPUtils.getInt(MainActivity.this,"status",0);
        if (bell == 0) {
            iv_bell.setImageResource(R.drawable.main_bell01);
        }else{
            iv_bell.setImageResource(R.drawable.main_bell02);
        }
    }

    //切换患者人数的显示状态
    public void toggleSickAmount() {
        // A missing flag counts as true (masked), so on a fresh install the first tap flips it to
        // false and reveals the number.
        boolean sick = PrefUtils.getBoolean(MainActivity.this, "sick", true);
        if (sick) {   //如果是true，则改成false
            PrefUtils.setBoolean(MainActivity.this, "sick", false);
        } else {
            PrefUtils.setBoolean(MainActivity.this, "sick", true);
        }
    }

    //设置患者人数
    public void setSickAmount() {
        // True masks the figure; for example, with sick false and a stored count of 12, the label
        // reads "12", and with sick true it reads "***".
        boolean sick = PrefUtils.getBoolean(MainActivity.this, "sick", true);
        sickamount = SPUtils.getInt(MainActivity.this, "sickamount", 0);
        if (sick) {
            tv_sick_amount.setText("***");
        } else {
            tv_sick_amount.setText(sickamount+"");
        }
    }

    //切换收入的显示状态
    public void toggleIncomeAmount() {
        boolean income = PrefUtils.getBoolean(MainActivity.this, "income", true);
        if (income) {
            PrefUtils.setBoolean(MainActivity.this, "income", false);
        } else {
            PrefUtils.setBoolean(MainActivity.this, "income", true);
        }
    }

    //设置收入
    public void setIncomeAmount() {
        boolean income = PrefUtils.getBoolean(MainActivity.this, "income", true);
        // The income is stored as an int, so it is shown as a whole number; when the flag is true,
        // five stars hide it whatever its value.
        incomeamount = SPUtils.getInt(MainActivity.this, "incomeamount", 0);
        if (income) {
            tv_income_amount.setText("*****");
        } else {
            tv_income_amount.setText(incomeamount+"");
        }
    }

    //获取首页收入和人数
    public void getAmount(){
        // Sends the saved token as a header, or an empty one if none was saved; the response
        // arrives later on the callback, which is why callers redraw from the cache right away.
        RequestParams params = new RequestParams(HttpConstants.HTTP_MAIN);
        params.addHeader("token", SPUtils.getString(MainActivity.this, "token", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // Stores the parsed numbers, then redraws both figures from them.
                if (jsonStatus(result) == 200) {
                    setAmount(result);
                    setSickAmount();
                    setIncomeAmount();
                } else {
                    showToast(jsonMsg(result));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures leave the cached figures untouched, so the labels keep showing the last
                // values that succeeded.
                System.out.println("首页数据，请求错误！" + ex);
                showToast("首页数据获取失败，请稍后再试");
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
     * The parsed data object's friend field becomes the patient count and its money field the
     * income, both saved under the keys that setSickAmount and setIncomeAmount read.
     */
    public void setAmount(String json){
        Gson gson = new Gson();
        Mainamount mainamount = gson.fromJson(json,Mainamount.class);
        Mainamount.Amount amount = mainamount.getData();
        SPUtils.setInt(MainActivity.this,"sickamount",amount.getFriend());
        SPUtils.setInt(MainActivity.this,"incomeamount" ,amount.getMoney());
    }


    //显示铃铛对话框
    public void showBellDialog() {
        // The stored reply text is used, or the built-in busy message if none was saved.
        final String replyMessage = SPUtils.getString(MainActivity.this,"replyMessage","您好，我现在正忙，请您留言，我会尽快回复给您。");
        // Status 0 (off) opens an editable dialog before switching on, while any other status
        // switches off at once with no dialog and sends the stored reply unchanged.
        if (SPUtils.getInt(MainActivity.this, "status", 0) == 0){
            final MyAlertDialog dialog = new MyAlertDialog(MainActivity.this).builder()
                    .setTitle("免打扰自动回复信息：")
                    .setEditText(replyMessage)
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
            dialog.setPositiveButton("开启免打扰", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends status 1 with whatever text the user left in the dialog's edit field.
                    upUserState(1,dialog.getResult());
                }
            });
            dialog.show();
        }else{
            upUserState(0,SPUtils.getString(MainActivity.this,"replyMessage","您好，我现在正忙，请您留言，我会尽快回复给您。"));
        }
    }

    //更改医生状态
    public void upUserState(int status ,String replyMessage){
        // Posts the new status and reply text with the saved token; the bell icon is redrawn only
        // after the server answers.
        RequestParams params = new RequestParams(HttpConstants.HTTP_UP_USERSTATE);
        params.addHeader("token", SPUtils.getString(MainActivity.this, "token", ""));
        params.addBodyParameter("status", status+"");
        params.addBodyParameter("replyMessage",replyMessage);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // The toast waits for the server's answer.
                if (jsonStatus(result) == 200) {
                    setAccount(result);
                    showToast("设置成功");
                } else {
                    showToast(jsonMsg(result));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("改变状态，请求错误！" + ex);
                showToast("设置失败，请稍后再试");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after success or failure alike, so the icon is redrawn from the stored
                // status either way and never from the requested value.
                setBell();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Two back presses within 2000 ms exit: a press at 5000 ms shows the hint and stores
            // 5000, and a second press at 6500 ms gives 1500, which is not over 2000, so the task
            // goes to the background and the activity finishes.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                showToast("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                this.moveTaskToBack(false);
                this.finish();
            }

            // Back is consumed here in both branches, so the default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
