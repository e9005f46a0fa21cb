// Stand-in for EaseUI's chat screen (the chat UI kit is not served by any registry here): a plain
// screen that names the peer given by the argument "userId"; it sends and receives nothing.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class EaseChatFragment extends Fragment {
    protected String toChatUsername;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        toChatUsername = getArguments() == null ? null : getArguments().getString("userId");
        TextView title = new TextView(getActivity());
        title.setGravity(Gravity.CENTER);
        title.setText("与 " + toChatUsername + " 聊天");
        return title;
    }
}
