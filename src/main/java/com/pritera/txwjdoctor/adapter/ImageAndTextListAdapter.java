/*
 * Feeds the diagnosis image grid. It holds the caller's list itself, so getCount and getItem
 * follow any later changes once the grid is told to redraw. Each cell is inflated once from
 * item_grid_shexiang and reused. The item's URL is loaded into it through the shared ImageLoader
 * on every bind.
 */
package com.pritera.txwjdoctor.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.bean.ImageAndText;
import com.pritera.txwjdoctor.utils.ImageLoadOptions;

import java.util.List;

/**
 * The diagnosis image grid: one loaded image per cell.
 */
public class ImageAndTextListAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<ImageAndText> list;
    private final GridView gridView;

    public ImageAndTextListAdapter(Activity activity, List<ImageAndText> list, GridView gridView) {
        this.activity = activity;
        this.list = list;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against gridView with attachToRoot false: the grid's layout params apply,
            // but the grid itself adds the view.
            convertView = activity.getLayoutInflater().inflate(R.layout.item_grid_shexiang, gridView, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.Iv_item_shexiang);
        // The image is requested on every bind, because a recycled cell still shows the image of
        // its old position.
        ImageLoader.getInstance().displayImage(list.get(position).getImageUrl(), image, ImageLoadOptions.getOptions());
        return convertView;
    }
}
