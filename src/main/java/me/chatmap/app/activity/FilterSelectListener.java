/*
 * Records the sex chosen in the filter control in the activity's selectedSex field; each selection
 * replaces the previous one, and nothing is saved here.
 */
package me.chatmap.app.activity;

import me.chatmap.app.model.Sex;
import me.chatmap.app.ui.filter.OnSexSelectedListener;

/**
 * Сохранить выбранный тип пользователя
 */
final class FilterSelectListener implements OnSexSelectedListener {

    final FilterActivity activity;

    FilterSelectListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSexSelected(Sex sex) {
        activity.selectedSex = sex;
    }
}
