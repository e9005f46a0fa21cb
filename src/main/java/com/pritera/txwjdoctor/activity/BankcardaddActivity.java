/*
 * Collects a bank card's account name, number, bank type and an optional branch note, and sends
 * them to the server. A tap on the save button goes to checkUserInput, which checks the three
 * required fields in order and calls addBankcard only when all of them are filled. addBankcard
 * copies the text into fields, shows the loading dialog and posts the request with the stored
 * token. Any reply then triggers findBankcard, which queries the card list with the same token.
 */
package com.pritera.txwjdoctor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.utils.HttpConstants;
import com.pritera.txwjdoctor.utils.SPUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BankcardaddActivity extends BaseActivity {
    /**
     * Only et_bankmessage may be left empty; checkUserInput requires the other three.
     */
    private EditText et_bankname,et_banknum,et_banktype,et_bankmessage;
    private Button bt_banksave;

    /**
     * Copies of the inputs taken in addBankcard, which the request thread reads later.
     */
    private String bankname,banknum,banktype,bankmessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcardadd);
        initView();
    }
    public void initView(){
        et_bankname = (EditText) findViewById(R.id.Et_bank_name);
        et_banknum = (EditText) findViewById(R.id.Et_bank_num);
        et_banktype = (EditText) findViewById(R.id.Et_bank_type);
        et_bankmessage = (EditText) findViewById(R.id.Et_bank_message);
        bt_banksave = (Button) findViewById(R.id.Bt_bank_save);
        // Runs after setContentView in onCreate, so the view lookups above find the layout's
        // widgets.
        setOnClickListener();
    }
    public void setOnClickListener(){
        bt_banksave.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Bt_bank_save:
                checkUserInput();
                break;
        }
    }
    /**
     * 检测用户输入信息
     */
    public void checkUserInput(){
        // Checks run in the order name, number, type, and only the first empty field is reported.
        // For example, an empty number and an empty type show only the number message. Whitespace
        // counts as input because the text is not trimmed.
        if (!et_bankname.getText().toString().isEmpty()) {
            if (!et_banknum.getText().toString().isEmpty()) {
                if (!et_banktype.getText().toString().isEmpty()) {
                    addBankcard();
                } else {
                    showToast("银行卡类型不能为空");
                }
            }else {
                showToast("银行卡号不能为空");
            }
        }else {
            showToast("银行账户名不能为空");
        }
    }

    /**
     * 添加银行卡
     */
    private void addBankcard() {
        bankname = et_bankname.getText().toString();
        banknum = et_banknum.getText().toString();
        banktype = et_banktype.getText().toString();
        bankmessage = et_bankmessage.getText().toString();
        // The dialog is shown before the thread starts, and close() in the callbacks hides it
        // again.
        initProgressDialog();
        new Thread() {
            public void run() {
                RequestParams params = new RequestParams(HttpConstants.HTTP_ADDBANKCARD);
                // The token falls back to an empty string when none is stored.
                params.addHeader("token",SPUtils.getString(BankcardaddActivity.this, "token", ""));
                params.addBodyParameter("bankCard", banknum);
                params.addBodyParameter("cardName", bankname);
                params.addBodyParameter("bankName", banktype);
                params.addBodyParameter("subbranchName", bankmessage);
                x.http().post(params, new Callback.CommonCallback<String>() {


                    @Override
                    public void onSuccess(String result) {
                        // Any reply counts as success here: the status inside the body is not
                        // checked before the list is queried again.
                        System.out.println("请求成功---" + result);
                        close();
                        findBankcard();
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        showToast("失败，请稍后再试");
                        close();
                    }
                    @Override
                    public void onCancelled(CancelledException cex) {
                    }
                    @Override
                    public void onFinished() {
                    }
                });
            }
        }.start();
    }
    /**
     * 查询银行卡网络请求方法
     */
    public void findBankcard(){
        // Runs once a card is added. Posts only the token header. On success the result is printed
        // and the loading dialog closed. On error only a toast is shown.
        RequestParams params = new RequestParams(HttpConstants.HTTP_FINDBANKCARD);
        params.addHeader("token",SPUtils.getString(this, "token", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String result) {
                System.out.println("请求成功---" + result);
                close();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("失败，请稍后再试");
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }
}
