package me.chatmap.app.activity;

final class ChatCreateErrorHandler implements Runnable {
    final ChatOpenTask task;

    ChatCreateErrorHandler(ChatOpenTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Redraws the pending message, already marked ERROR by ChatOpenTask.
        task.activity.replaceMessage(task.index, task.message);
    }
}
