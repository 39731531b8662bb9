/*
 * Closes the filter screen on tap by finishing the activity; nothing else is done here.
 */
package me.chatmap.app.activity;

import android.view.View;

/**
 * Закрыть окно фильтрации
 */
final class FilterCloseListener implements View.OnClickListener {

    final FilterActivity activity;

    FilterCloseListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
