package com.pritera.txwjdoctor.fragment;

import android.app.Fragment;

/**
 * The income details slot of IncomeActivity, which shows it on start; it has no details to show.
 */
public class IncomeFragment extends Fragment {
}
