/*
 * Shows channels as list rows, each inflated from a layout the caller supplies, with the channel
 * number as text and a logo that Picasso loads from the host plus the channel's image path. Child
 * views are looked up once per row view and kept in a Holder tag for reuse, and no row can be
 * selected.
 */
package com.ralriren.RalriRenAndroid.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.model.DirecTvChannel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DirecTvChannelListAdapter extends ArrayAdapter<DirecTvChannel> {

    private static final String TAG = DirecTvChannelListAdapter.class.getName();

    private LayoutInflater mInflater;

    private String mHostUrl;
    private int mResId;

    public DirecTvChannelListAdapter(Context context, List<DirecTvChannel> objects, String hostName, int resId) {
        // The resource is 0 because getView inflates mResId itself.
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
        mHostUrl = hostName;
        mResId = resId;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // A new row view gets its children looked up and stored in a Holder; a recycled view
        // reuses its Holder from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(mResId, parent, false);
            holder = new Holder();
            holder.image = (ImageView) convertView.findViewById(R.id.logo);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.number.setText(String.format("%d", getItem(position).getNumber()));
        final String imagePath = getItem(position).getImage();
        if (!TextUtils.isEmpty(imagePath)) {
            Picasso.get()
                    .load(String.format("http://%s%s", mHostUrl, imagePath))
                    .into(holder.image);
            // The description is the part after the last slash, so "/a/b.png" gives "b.png"; with
            // no slash, lastIndexOf returns -1 and the whole path is kept.
            holder.image.setContentDescription(imagePath.substring(imagePath.lastIndexOf('/') + 1));
        }
        else {
            // A recycled row may still be loading another channel's logo, so the request is
            // cancelled and the image cleared before showing the error description.
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
            holder.image.setContentDescription(getContext().getString(R.string.error));
        }

        return convertView;
    }

    static class Holder {
        TextView number;
        ImageView image;
    }
}
