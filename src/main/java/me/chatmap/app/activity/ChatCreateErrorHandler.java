package me.chatmap.app.activity;

final class ChatCreateErrorHandler implements Runnable {
    final ChatLoadTask2 task;

    ChatCreateErrorHandler(ChatLoadTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Redraws the pending message, already marked ERROR by ChatLoadTask2.
        task.activity.replaceMessage(task.page, task.message);
    }
}
