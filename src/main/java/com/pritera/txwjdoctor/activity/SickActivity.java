/*
 * Hosts SickListFragment in fragment_container.
 */
package com.pritera.txwjdoctor.activity;

import android.os.Bundle;

import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.fragment.SickListFragment;

/**
 * 患者: the doctor's patients.
 */
public class SickActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sick);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the list, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new SickListFragment()).commit();
        }
    }
}
