/*
 * Drives a photo grid where images are added and removed. paths holds the chosen image paths, and
 * the overridden notifyDataSetChanged keeps one CameraPhotoUtils.defaultAddImage entry at the end
 * while fewer than maxCount real paths exist. getView draws each real path with a delete button,
 * and draws that marker entry as an add tile showing how many more images fit. Deleting removes
 * the path and refreshes, which moves the add tile back to the end.
 */
package com.ralvatro.dudu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.normevia.album.CameraPhotoUtils;
import com.ralvatro.dudu.R;

import java.util.ArrayList;

public class ImgGvAdapter extends BaseAdapter {
    private Context context;
    /**
     * May end with the add-tile marker, so getCount and getPaths include it.
     */
    ArrayList<String> paths = new ArrayList<>();
    private int maxCount;

    public ImgGvAdapter(Context context, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }

    public void setPaths(ArrayList<String> paths) {
        // Keeps the caller's list by reference, and the refresh below may append the marker to
        // that same list.
        this.paths = paths;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths == null ? null : paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return paths == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageGridViewHolder holder;
        if (convertView == null) {
            holder = new ImageGridViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_grid, null);
            holder.image = (ImageView) convertView.findViewById(R.id.grid_image);
            holder.countText = (TextView) convertView.findViewById(R.id.grid_count);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.grid_delete);
            convertView.setTag(holder);
        } else {
            holder = (ImageGridViewHolder) convertView.getTag();
        }

        final String path = paths.get(position);
        if (!path.equals(CameraPhotoUtils.defaultAddImage)) {
            Glide.with(context).load(path)
                    .centerCrop().placeholder(R.mipmap.ic_add_pic)
                    .crossFade()
                    .into(holder.image);
            holder.countText.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            holder.countText.setVisibility(View.VISIBLE);
            // With the tile present getCount is real paths plus one, so maxCount + 1 - getCount()
            // gives the free slots: maxCount 9 with 3 photos is 9 + 1 - 4 = 6, shown as "最多6张".
            holder.countText.setText("最多" + (maxCount + 1 - getCount()) + "张");
            Glide.with(context).load(R.mipmap.ic_add_pic)
                    .centerCrop().fitCenter().placeholder(R.mipmap.ic_add_pic)
                    .crossFade()
                    .into(holder.image);
        }


        // Rebuilt on every bind so it captures the position this cell now shows; the refresh after
        // removal puts the add tile back in place.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paths.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Removes the first marker, then appends one only while real paths are below maxCount.
        // With maxCount 3, two paths get a tile as the third entry and three paths get none. This
        // always leaves the tile last.
        paths.remove(CameraPhotoUtils.defaultAddImage);
        if (paths.size() < maxCount) {
            paths.add(CameraPhotoUtils.defaultAddImage);
        }
        super.notifyDataSetChanged();
    }
}
