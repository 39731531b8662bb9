/*
 * Binds Comment objects to RecyclerView rows using one of three layouts: comments by the owner,
 * the viewer's own comments, and all others. Each bind fills the name colored by sex, the parsed
 * comment text, a relative time and an avatar. It then attaches new click handlers that pass the
 * comment to the listener given through setListener.
 */
package me.chatmap.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.d.a.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.chatmap.app.R;
import me.chatmap.app.model.Comment;
import me.chatmap.app.model.Sex;
import me.chatmap.app.notify.AvatarResources;
import me.chatmap.app.notify.ParsedMessage;
import me.chatmap.app.notify.TimeUtils;

public class CommentAdapter extends RecyclerView.Adapter {

    private static final String TAG = CommentAdapter.class.getName();

    private final Context context;
    private final ArrayList comments;

    /**
     * Both ids are compared with each comment's user id in getItemViewType. The owner check runs
     * first, so when ownerId equals selfId the viewer's own comments get type 102 and the owner
     * layout.
     */
    private final long ownerId;
    private final long selfId;

    /**
     * This field is package-private so the three click listener classes can read it when a click
     * happens. A listener set later still reaches handlers already attached, and while it is null
     * those handlers do nothing.
     */
    CommentActionListener listener;

    public CommentAdapter(Context context, ArrayList comments, long ownerId, long selfId) {
        this.context = context;
        this.comments = comments;

        this.ownerId = ownerId;
        this.selfId = selfId;
    }

    public final void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // Any type other than 100 and 101 gets the owner layout. getItemViewType returns only 100,
        // 101 or 102, so in practice that means 102.
        if (viewType == 100) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_comment_self, parent, false);
        } else if (viewType == 101) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_comment_other, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_comment_owner, parent, false);
        }
        // The type is kept in the holder next to its views.
        return new CommentViewHolder(this, v, viewType);
    }

    // 102: comment by the owner, 100: own comment, 101: any other comment
    @Override
    public int getItemViewType(int position) {
        Comment comment = (Comment) comments.get(position);
        if (comment.user.id == ownerId) {
            return 102;
        } else if (comment.user.id == selfId) {
            return 100;
        } else {
            return 101;
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder vh = (CommentViewHolder) holder;

        Comment comment = (Comment) comments.get(position);

        vh.nameText.setText(comment.user.fullname);
        if (comment.user.sex == Sex.MALE) {
            vh.nameText.setTextColor(context.getResources().getColor(R.color.color_male));
        } else if (comment.user.sex == Sex.FEMALE) {
            vh.nameText.setTextColor(context.getResources().getColor(R.color.color_female));
        } else {
            vh.nameText.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        }
        // The text goes through ParsedMessage and Html.fromHtml, so the row shows the rendered
        // result rather than the raw markup.
        vh.commentText.setText(Html.fromHtml(ParsedMessage.parse(comment.text).html));
        // Comment rows show a relative time from getTimeAgo, whereas chat and message rows use
        // formatChatTimestamp.
        vh.timeText.setText(TimeUtils.getTimeAgo(comment.createdAt));

        if (comment.user.image != null) {
            Picasso.with(context).load("" + comment.user.image.urlLow).resize(64, 64).transform(new CircleTransformation()).into(vh.avatarImage);
        } else {
            Picasso.with(context).load(AvatarResources.getAvatarForGender(comment.user.sex, 100)).resize(64, 64).transform(new CircleTransformation()).into(vh.avatarImage);
        }

        // listeners

        vh.nameText.setOnClickListener(new CommentNameClickListener(this, comment));
        // New handlers are created on each bind so a recycled row reports the comment now at its
        // position. Each set call replaces the handler left by the previous bind.
        vh.contentLayout.setOnLongClickListener(new CommentContentLongClickListener(this, comment));
        vh.avatarImage.setOnClickListener(new CommentAvatarClickListener(this, comment));
    }

}
