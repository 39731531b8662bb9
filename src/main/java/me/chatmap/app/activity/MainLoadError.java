/*
 * After MainLoadTask fails, shows the toolbar logo again and hides the loading indicator; the map
 * keeps what it showed before and the error is not displayed.
 */
package me.chatmap.app.activity;

import android.view.View;

/**
 * Ошибка загрузки - вернуть кнопку обновления и скрыть индикатор загрузки
 */
final class MainLoadError implements Runnable {

    final MainLoadTask parent;
    final Exception error;

    MainLoadError(MainLoadTask parent, Exception error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        parent.activity.toolbarLogo.setVisibility(View.VISIBLE);
        parent.activity.toolbarLoading.setVisibility(View.GONE);
    }

}
