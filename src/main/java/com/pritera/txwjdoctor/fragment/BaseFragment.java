package com.pritera.txwjdoctor.fragment;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pritera.txwjdoctor.activity.BaseActivity;

/**
 * Base for the screens' fragments: the avatar, the loading dialog and the answer status are those
 * of the hosting BaseActivity.
 */
public class BaseFragment extends Fragment {

    public ImageLoader imageLoader = ImageLoader.getInstance();

    private BaseActivity base() {
        return (BaseActivity) getActivity();
    }

    public void refreshUserhead(String Userhead, ImageView v) {
        base().refreshUserhead(Userhead, v);
    }

    public void initProgressDialog() {
        base().initProgressDialog();
    }

    public void close() {
        if (getActivity() != null) {
            base().close();
        }
    }

    public int jsonStatus(String jsonData) {
        return base().jsonStatus(jsonData);
    }
}
