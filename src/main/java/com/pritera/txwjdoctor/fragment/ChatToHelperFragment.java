package com.pritera.txwjdoctor.fragment;

import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * The chat with the helper account.
 */
public class ChatToHelperFragment extends EaseChatFragment {
}
