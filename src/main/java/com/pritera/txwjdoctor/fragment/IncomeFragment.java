package com.pritera.txwjdoctor.fragment;

import android.app.Fragment;

/**
 * The income details slot of IncomeActivity; nothing shows it yet.
 */
public class IncomeFragment extends Fragment {
}
