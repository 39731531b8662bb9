/*
 * Receives the chosen reason and the free-text comment when a complaint is accepted.
 */
package me.chatmap.app.ui.dialogs;

import me.chatmap.app.model.ReportReason;

public interface ComplaintCallback {
    void onComplaintSubmitted(ReportReason reason, String comment);
}
