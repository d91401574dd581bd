/*
 * Binds a list of avatar entries to grid rows, loading each image URL into the row's ImageView
 * with a default placeholder. The adapter keeps its own list, filled by setAvatars. It stores each
 * entry on its row view under R.id.obj_data and gives every row the same click listener, so the
 * listener reads the tag to know which avatar was tapped.
 */
package com.galvivo.module.personal;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.player2.ImageLoader;

import com.ddantxjia.android.R;
import com.galvivo.request.net.data.ConfigAvatar;

import java.util.ArrayList;
import java.util.List;

public class AvatarListAdapter extends RecyclerView.Adapter<AvatarListAdapter.ViewHolder> {
    /**
     * Owned by the adapter: setAvatars copies entries into it rather than keeping the caller's
     * list.
     */
    private List<ConfigAvatar.AvatarInfo> avatars = new ArrayList();
    private View.OnClickListener itemClickListener;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            ConfigAvatar.AvatarInfo avatarInfo = avatars.get(position);
            // A row with an empty avatar URL keeps whatever background and image its recycled view
            // already had.
            if (!TextUtils.isEmpty(avatarInfo.getAvatar())) {
                holder.avatarView.setBackground(null);
                ImageLoader.loadImageWithPlaceholder(holder.avatarView, avatarInfo.getAvatar(),
                        R.drawable.user_icon_default);
            }
            // The tag and listener are attached only if a listener was set before binding; rows
            // bound earlier get none.
            if (itemClickListener != null) {
                holder.itemView.setTag(R.id.obj_data, avatarInfo);
                holder.itemView.setOnClickListener(itemClickListener);
            }
        } catch (Exception e) {
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatar, parent, false));
    }

    /**
     * Clears the list and then copies the new one, so a null list leaves the adapter empty.
     */
    public void setAvatars(List<ConfigAvatar.AvatarInfo> list) {
        avatars.clear();
        if (list != null) {
            avatars.addAll(list);
        }
        notifyItemRangeChanged(0, avatars.size());
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
        }
    }
}
