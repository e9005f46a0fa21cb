/*
 * Shows a full-width sheet from which the doctor shares their own homepage to WeChat Moments,
 * WeChat friends, QZone or Sina Weibo through ShareSDK's OnekeyShare. initData builds the title,
 * text, image and two links from the stored "nickName", "avatar" and "id" values. onClick picks
 * the platform and calls showShare or showShareTociclefriend. Both build the same OnekeyShare
 * request, except that the Moments version uses the WeChat authorization link as its URL. onCreate
 * runs initView, then initData, then attaches the listeners, so every share field is set before a
 * click can reach it.
 */
package com.pritera.txwjdoctor.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.utils.HttpConstants;
import com.pritera.txwjdoctor.utils.SPUtils;

import java.util.HashMap;

public class ShareHomePageActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout linearLayout_allShareButton;//全部的ShareButton
    private Button share_cancel;//取消按钮
    private LinearLayout share_circleFriend;//发送朋友圈
    private LinearLayout share_wxFriend;//发送到微信朋友
    private LinearLayout share_qzone;//发送到QQ空间
    private LinearLayout share_sinaWeibo;//发送到新浪微博
    /**
     * 发送的相关信息
     */
    private String share_title;
    private String share_text;
    /**
     * Image URL of the stored avatar; it is "" when none was saved.
     */
    private String share_image;
    private String share_url;
    private String share_ciclefriendurl;
    private HashMap<String, Object> map;
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Called after setContentView so the window fills the screen width while its height
        // follows the share buttons' content.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initView();
        initData();
        initAddOnClickListener();
    }

    /**
     * 在执行到initView(); 之后执该方法
     */
    @Override
    public void initData() {
        /**
         * 初始化发送数据
         */
        share_title = SPUtils.getString(ShareHomePageActivity.this, "nickName", "") + "医生的主页";
        // Example: a stored nickName of "Li" gives the title "Li医生的主页"; with no nickName the title
        // is just "医生的主页".
        share_text = "点击查看我的主页";
        share_image = SPUtils.getString(ShareHomePageActivity.this, "avatar", "");
        // The homepage link is HttpConstants.HTTP_SHARE_HOMEPAGE with the stored id appended. An
        // id of 42 adds "42", and a missing id adds "0".
        share_url = HttpConstants.HTTP_SHARE_HOMEPAGE + SPUtils.getLong(ShareHomePageActivity.this, "id", 0);
        // For Moments the same id is passed as the state parameter of a WeChat OAuth authorize
        // link, so opening the share goes through WeChat's redirect first.
        share_ciclefriendurl = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=http%3A%2F%2Fwww.share-site.example%2Fduoduo-web%2FoauthServlet&response_type=code&scope=snsapi_base&state=" + SPUtils.getLong(ShareHomePageActivity.this, "id", 0) + "#wechat_redirect";
        map = new HashMap<>();

    }

    private Drawable drawable = null;

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        share_cancel = (Button) findViewById(R.id.share_cancel);
        share_circleFriend = (LinearLayout) findViewById(R.id.linearLayout_ciclefriend);
        share_qzone = (LinearLayout) findViewById(R.id.linearLayout_qzone);
        share_sinaWeibo = (LinearLayout) findViewById(R.id.LinearLayout_sinaweibo);
        share_wxFriend = (LinearLayout) findViewById(R.id.linearLayout_weixin);
        linearLayout_allShareButton = (LinearLayout) findViewById(R.id.LinearLayout_allShareButton);
    }

    /**
     * 初始化按钮的点击事件
     */
    private void initAddOnClickListener() {
        share_cancel.setOnClickListener(this);
        share_circleFriend.setOnClickListener(this);
        share_qzone.setOnClickListener(this);
        share_sinaWeibo.setOnClickListener(this);
        share_wxFriend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (0 != map.size()) {
            map.clear();
        }

        switch (v.getId()) {
            case R.id.linearLayout_ciclefriend://发送朋友圈
                // Every branch passes true for showContentEdit, so the share request is never
                // silent.
                showShareTociclefriend(ShareHomePageActivity.this, WechatMoments.NAME, true);
                break;
            case R.id.linearLayout_weixin://发送微信好友
                showShare(ShareHomePageActivity.this, Wechat.NAME, true);
                break;
            case R.id.linearLayout_qzone://发送QQ空间
                showShare(ShareHomePageActivity.this, QZone.NAME, true);
                break;
            case R.id.LinearLayout_sinaweibo://发送新浪微博
                showShare(ShareHomePageActivity.this, SinaWeibo.NAME, true);
                break;
            case R.id.share_cancel://取消按钮
                // Cancel only closes this screen; no share is started.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 分享到微信好友、新浪微博、QQ空间
     *
     * @param context
     * @param platformToShare
     * @param showContentEdit
     */
    public void showShare(Context context,
                          String platformToShare,
                          boolean showContentEdit) {
        final OnekeyShare oks = new OnekeyShare();
        // Silent mode is the inverse of showContentEdit: passing true keeps the edit step in the
        // share flow.
        oks.setSilent(!showContentEdit);
        // A null platform leaves OnekeyShare without a fixed platform; each caller here passes one
        // of the four platform names.
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        // setDialogMode and the CLASSIC theme together set how OnekeyShare draws its UI.
        oks.setDialogMode();
        // 在自动授权时禁用SSO方式
        oks.disableSSOWhenAuthorize();
        // The view handed over is the field view, which nothing shown here assigns.
        oks.setViewToShare(view);
        // 分享标题
        oks.setTitle(share_title);
        oks.setTitleUrl("https://www.share-site.example");
        // 分享文本
        oks.setText(share_text);
        // 分享图片
        oks.setImageUrl(share_image);
        oks.setComment("评论");
        // Friends, QZone and Weibo get the direct homepage link built in initData.
        oks.setUrl(share_url);
        oks.setSite("天下无疾");
        oks.setSiteUrl("https://www.share-site.example");

        oks.setVenueName("天下无疾");
        oks.setVenueDescription("This is a beautiful place!");
        // The launcher icon is decoded again on every share and attached with its label as a
        // custom logo entry.
        Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        String label = "天下无疾";
        // The custom logo's click listener does nothing, so tapping that entry has no effect.
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                //点击自定义图标或文字栏时不做处理
            }
        };
        oks.setCustomerLogo(enableLogo, label, listener);
        // show is the last step; every setting above must be in place before it is called.
        oks.show(context);
    }

    /**
     * 分享到朋友圈
     *
     * @param context
     * @param platformToShare
     * @param showContentEdit
     */
    public void showShareTociclefriend(Context context,
                                       String platformToShare,
                                       boolean showContentEdit) {
        // Follows showShare step for step. The only difference is that setUrl receives
        // share_ciclefriendurl, the WeChat-authorized link, instead of share_url.
        final OnekeyShare oks = new OnekeyShare();
        oks.setSilent(!showContentEdit);
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();
        // 在自动授权时禁用SSO方式
        oks.disableSSOWhenAuthorize();
        oks.setViewToShare(view);
        // 分享标题
        oks.setTitle(share_title);
        oks.setTitleUrl("https://www.share-site.example");
        // 分享文本
        oks.setText(share_text);
        // 分享图片
        oks.setImageUrl(share_image);
        oks.setComment("评论");
        // 朋友圈使用微信授权跳转链接
        oks.setUrl(share_ciclefriendurl);
        oks.setSite("天下无疾");
        oks.setSiteUrl("https://www.share-site.example");
        oks.setVenueName("天下无疾");
        oks.setVenueDescription("This is a beautiful place!");
        // As in showShare, the launcher bitmap and the no-op listener make up a custom logo entry
        // that does nothing when tapped.
        Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        String label = "天下无疾";
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                //点击自定义图标或文字栏时不做处理
            }
        };
        oks.setCustomerLogo(enableLogo, label, listener);
        oks.show(context);
    }

}
