/*
 * Feeds the picker grid from the selected folder: a selectedDirectory of −1 shows allImages, and
 * any other value shows that folder's list. Paths come from the activity's static lookups by
 * position. Cells are recycled through a holder tag, and each bind redraws the chosen mask and
 * check icon before Glide loads the thumbnail.
 */
package com.normevia.album;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

class ImageGridAdapter extends BaseAdapter {
    final PickOrTakeImageActivity activity;

    ImageGridAdapter(PickOrTakeImageActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return activity.selectedDirectory == -1 ? activity.allImages.size() : activity.directories.get(
                activity.selectedDirectory).imageList.count();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        String item = PickOrTakeImageActivity.getImagePathAt(activity, position);
        // currentItem is overwritten on every bind, so it holds the last cell the grid bound.
        activity.currentItem = PickOrTakeImageActivity.getImageItemAt(activity, position);

        ImageItemHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = activity.inflater.inflate(LayoutResources.item_pick_up_image, null);
            holder = new ImageItemHolder(activity);
            holder.imageView = (ImageView) convertView.findViewById(IdResources.iv_content);
            holder.maskView = convertView.findViewById(IdResources.v_gray_masking);
            holder.checkView = (ImageView) convertView.findViewById(IdResources.iv_pick_or_not);

            // maxImages 1 hides the check mark for the whole life of this view.
            if (activity.maxImages == 1) {
                holder.checkView.setVisibility(View.GONE);
            }
            // The image and the check mark share one listener tied to this holder. The holder's
            // position field is refreshed on every bind below.
            PickOrTakeImageActivity.OnclickListenerWithHolder imageClickListener = activity.new OnclickListenerWithHolder(holder);
            holder.imageView.setOnClickListener(imageClickListener);
            holder.checkView.setOnClickListener(imageClickListener);
            convertView.setTag(holder);
            // Cells are square, with itemWidth on each side.
            convertView.setLayoutParams(new AbsListView.LayoutParams(activity.itemWidth, activity.itemWidth));
        }
        holder = (ImageItemHolder) convertView.getTag();
        holder.position = position;
        // Both branches set the mask and icon because a recycled cell may still show its previous
        // row's state.
        if (activity.isImageChosen(position)) {
            holder.maskView.setVisibility(View.VISIBLE);
            holder.checkView.setImageResource(DrawableResources.image_choose);
        } else {
            holder.maskView.setVisibility(View.GONE);
            holder.checkView.setImageResource(DrawableResources.image_not_chose);
        }
        Glide.with(activity)
                .load(item)
                .centerCrop()
                .placeholder(MipmapResources.default_loading_image)
                .crossFade()
                .into(holder.imageView);
        return convertView;
    }
}
