/*
 * Switches one container between a calendar and a schedule list, driven by two radio buttons.
 * onCreate checks the calendar button, so the calendar fragment is shown first. Each later click
 * builds a new fragment instance and replaces whatever the container holds.
 */
package com.pritera.txwjdoctor.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.fragment.CalendarFragment;
import com.pritera.txwjdoctor.fragment.CalendarlistFragment;

public class CalendarActivity extends BaseActivity implements View.OnClickListener{

	private CalendarFragment calendarfragment;
	private CalendarlistFragment calendarlistfragment;
	
	private RadioButton rb_calendar,rb_calendarlist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
		initView();
		
		// The button is checked just above, so the first branch runs on every create.
		rb_calendar.setChecked(true);
		if(rb_calendar.isChecked()){
			setCalendarFragment();
		}else{
			setCalendarlistFragment();
		}
	}

	public void initView(){
		rb_calendar = (RadioButton) findViewById(R.id.Rb_calendar);
		rb_calendarlist = (RadioButton) findViewById(R.id.Rb_calendarlist);
		
		setOnClickListener();
	}
	
	private void setOnClickListener(){
		rb_calendar.setOnClickListener(this);
		rb_calendarlist.setOnClickListener(this);
	}
	
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 行程表
        case R.id.Rb_calendarlist:
        	setCalendarlistFragment();
            break;
        // 日历
        case R.id.Rb_calendar:
        	setCalendarFragment();
            break;
        default:
            break;
        }
    }
	
	private void setCalendarFragment(){
		FragmentManager fm = getFragmentManager();
	    FragmentTransaction transaction = fm.beginTransaction();
	    calendarfragment = new CalendarFragment();
	    transaction.replace(R.id.fragment_calendar, calendarfragment);
	    // No back stack entry is added, so the back key leaves the activity rather than returning
	    // to the previous fragment.
	    transaction.commit();
	}
	
	private void setCalendarlistFragment(){
		FragmentManager fm = getFragmentManager();
	    FragmentTransaction transaction = fm.beginTransaction();
	    // A new instance each time means the list fragment starts fresh on every switch, and
	    // replace drops the old one.
	    calendarlistfragment = new CalendarlistFragment();
	    transaction.replace(R.id.fragment_calendar, calendarlistfragment);
	    transaction.commit();
	}
}
