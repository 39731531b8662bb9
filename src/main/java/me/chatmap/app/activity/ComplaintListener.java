package me.chatmap.app.activity;

import me.chatmap.app.model.ReportReason;
import me.chatmap.app.ui.dialogs.ComplaintCallback;

/**
 * Handler for complaints
 */
final class ComplaintListener implements ComplaintCallback {
    final UserActivity activity;
    
    /**
     * Creates a new instance
     *
     * @param activity Activity to handle for
     */
    ComplaintListener(UserActivity activity) {
        this.activity = activity;
    }
    
    /**
     * activity.user must be set before a complaint can be submitted, because its id names the
     * reported user.
     */
    @Override
    public final void onComplaintSubmitted(ReportReason reason, String text) {
        // send report to server
        UserActivity.apiSendUserComplaint(activity, activity.user.id, reason, text);
    }
}
