/*
 * Inflates fragment_calendar without attaching it to the container. It extends the framework
 * Fragment rather than the support one, so it needs the framework fragment manager.
 */
package com.pritera.txwjdoctor.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritera.txwjdoctor.R;

/**
 * 日历: a month calendar.
 */
public class CalendarFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar, container, false);
    }
}
