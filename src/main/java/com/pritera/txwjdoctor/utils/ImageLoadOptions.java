package com.pritera.txwjdoctor.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pritera.txwjdoctor.R;

public class ImageLoadOptions {

    /** Images cached in memory and on disk, with the default head while loading or on failure. */
    public static DisplayImageOptions getOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_head)
                .showImageOnFail(R.drawable.user_head)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
