/*
 * Stops the spinner, reverses the received comments in place and prepends them, so a batch
 * received as A, B, C is added as C, B, A. The caller's own list is reordered.
 */
package me.chatmap.app.activity;

import java.util.ArrayList;
import java.util.Collections;

/**
 *  Успешно загруженные данные перевернуть и положить список
 */
final class CommentsReverseUpdate implements Runnable {

    final CommentsLoadRunnable parent;
    final ArrayList comments;

    CommentsReverseUpdate(CommentsLoadRunnable parent, ArrayList comments) {
        this.parent = parent;
        this.comments = comments;
    }

    @Override
    public void run() {
        parent.activity.setRefreshing(false);
        Collections.reverse(comments);
        parent.activity.prependComments(comments);
    }
}
