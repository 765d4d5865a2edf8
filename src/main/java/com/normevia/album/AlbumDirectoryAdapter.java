/*
 * Feeds the picker's folder list. Position 0 is an "all pictures" row that sums every folder's
 * image count, and each later position maps to folder position − 1 in the activity's directories
 * list. Rows are inflated once and reused through a holder stored in the view tag. The check mark
 * shows on the row that matches the activity's selectedDirectory, where −1 means the all row. Each
 * row's cover is the first path of its folder, loaded with Glide.
 */
package com.normevia.album;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

class AlbumDirectoryAdapter extends BaseAdapter {
    final PickOrTakeImageActivity activity;

    AlbumDirectoryAdapter(PickOrTakeImageActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        // The all row is added only when at least one folder exists. With 3 folders the count is
        // 4; with none it is 0, so getView never reads directories.get(0) on an empty list.
        return activity.directories.size() == 0 ? 0 : activity.directories.size() + 1;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {
        // Two view types keep the all row's recycled views apart from the folder rows' views.
        return position == 0 ? 0 : 1;
    }

    public int getViewTypeCount() {
        return 2;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DirectoryItemHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = activity.inflater.inflate(LayoutResources.item_list_view_album_directory, null);
            holder = new DirectoryItemHolder(activity);
            holder.imageView = (ImageView) convertView.findViewById(IdResources.iv_directory_pic);
            holder.nameView = (TextView) convertView.findViewById(IdResources.tv_directory_name);
            holder.checkView = (ImageView) convertView.findViewById(IdResources.iv_directory_check);
            holder.numsView = (TextView) convertView.findViewById(IdResources.tv_directory_nums);
            convertView.setTag(holder);
        }
        holder = (DirectoryItemHolder) convertView.getTag();
        // These are set on every bind because a recycled view still carries the position of the
        // row it showed before.
        holder.position = position;
        holder.nameView.setTag(position);
        String item;
        int picNums;
        if (getItemViewType(position) == 0) {
            // The all row's count is totalled afresh over all folders on each bind. For example,
            // folders of 12 and 3 images show 15.
            holder.nameView.setText(activity.getString(StringResources.all_pic) + "   ");
            picNums = 0;
            for (AlbumDirectory directory : activity.directories) {
                picNums += directory.imageList.count();
            }
            holder.numsView.setText(picNums + "张");
            // The all row borrows the first folder's first image as its cover.
            item = activity.directories.get(0).imageList.getPath(0);
            if (activity.selectedDirectory == -1) {
                holder.checkView.setTag("picked");
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setTag(null);
                holder.checkView.setVisibility(View.INVISIBLE);
            }
        } else {
            // Folder rows are shifted by one: position 2 reads directories[1].
            picNums = activity.directories.get(position - 1).imageList.count();
            holder.numsView.setText(picNums + "张");
            if (activity.selectedDirectory == position - 1) {
                holder.checkView.setTag("picked");
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setTag(null);
                holder.checkView.setVisibility(View.INVISIBLE);
            }
            // Only the last path segment is shown, so /sdcard/DCIM/Camera shows as Camera.
            holder.nameView.setText(new File(activity.directories.get(position - 1).path).getName() + "   ");
            item = activity.directories.get(position - 1).imageList.getPath(0);
        }
        if (item == null) {
            convertView = null;
        } else {
            Glide.with(activity)
                    .load(item)
                    .centerCrop()
                    .placeholder(MipmapResources.default_loading_image)
                    .crossFade()
                    .into(holder.imageView);
        }
        return convertView;
    }
}
