/*
 * Applies a full comment load on the UI thread: it stops the refresh indicator, then replaces the
 * activity's comments with the fetched list.
 */
package me.chatmap.app.activity;

import java.util.ArrayList;
import java.util.Collections;

import me.chatmap.app.model.Comment;

final class CommentsResultRunnable implements Runnable {

    final CommentsLoadRunnable loader;
    final ArrayList<Comment> comments;

    CommentsResultRunnable(CommentsLoadRunnable loader, ArrayList<Comment> comments) {
        this.loader = loader;
        this.comments = comments;
    }

    @Override
    public final void run() {
        loader.activity.setRefreshing(false);

        // Reverses the list in place, so a fetched [a, b, c] is appended as c, b, a after the
        // clear.
        Collections.reverse(comments);

        loader.activity.clearComments();
        loader.activity.appendComments(comments);
    }
}
