/*
 * Binds Like objects to view_like rows showing the liker's avatar, a name colored by sex, and a
 * relative time. The avatar size comes from setImageSize and is applied when each holder is
 * created, not when it is bound.
 */
package me.chatmap.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.chatmap.app.R;
import me.chatmap.app.model.Like;
import me.chatmap.app.notify.AvatarResources;
import me.chatmap.app.notify.TimeUtils;

public class LikeAdapter extends RecyclerView.Adapter {

    private static final String TAG = LikeAdapter.class.getName();

    private final Context context;
    private final ArrayList likes;

    /**
     * LikeViewHolder's constructor reads these values. Both stay 0 until setImageSize runs, so it
     * must be called before the list creates holders, or those avatars get a 0 by 0 size.
     */
    int imageWidth = 0;
    int imageHeight = 0;

    public LikeAdapter(Context context, ArrayList likes) {
        this.context = context;
        this.likes = likes;
    }

    public final void setImageSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_like, parent, false);
        return new LikeViewHolder(this, v);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return likes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LikeViewHolder vh = (LikeViewHolder) holder;

        Like like = (Like) likes.get(position);
        if (like.user.image != null) {
            // Uses the cell-size URL, not the low one, and no fixed 64 by 64 resize as chat and
            // comment rows do.
            Picasso.with(context).load("" + like.user.image.urlStandard).into(vh.avatarImage);
        } else {
            // Without an image, a bundled avatar for the sex at size 250 is loaded, larger than
            // the 100 used in chat and comment rows.
            Picasso.with(context).load(AvatarResources.getAvatarForGender(like.user.sex, 250)).into(vh.avatarImage);
        }

        vh.nameText.setText(like.user.fullname);
        // getColorForGender gives a color resource id, and getColor resolves it to the actual
        // color.
        vh.nameText.setTextColor(context.getResources().getColor(AvatarResources.getColorForGender(like.user.sex)));

        vh.timeText.setText(TimeUtils.getTimeAgo(like.createdAt));

    }
}
