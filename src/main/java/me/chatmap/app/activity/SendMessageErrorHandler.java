/*
 * Redraws the pending message at the task's index after SendMessageTask marked it ERROR.
 */
package me.chatmap.app.activity;

final class SendMessageErrorHandler implements Runnable {
    final SendMessageTask task;

    SendMessageErrorHandler(SendMessageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.replaceMessage(task.index, task.message);
    }
}
