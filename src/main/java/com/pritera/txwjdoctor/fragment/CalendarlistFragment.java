package com.pritera.txwjdoctor.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritera.txwjdoctor.R;

/**
 * 行程表: the itinerary list; no source of itineraries exists, so it stays empty.
 */
public class CalendarlistFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendarlist, container, false);
    }
}
