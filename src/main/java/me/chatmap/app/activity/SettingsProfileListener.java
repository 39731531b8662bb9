/*
 * Reacts to account changes made in settings: each callback updates the matching header views of
 * the settings activity, if any, then shows a long toast with that change's success string.
 * Password and born-date changes only show the toast; name, fullname and sex also update views.
 */
package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.model.Sex;
import me.chatmap.app.ui.settings.AccountChangeListener;

/**
 * Listener which shows updates of the account info
 */
final class SettingsProfileListener implements AccountChangeListener {
    /**
     * Source of the views, resources and strings every callback uses; also the toast context.
     */
    final SettingsActivity activity;
    
    /**
     * Creates listener for preferences
     *
     * @param activity Parent activity
     */
    SettingsProfileListener(SettingsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onPasswordChanged() {
        Toast.makeText(activity, activity.getString(R.string.preference_password_change_success),
                Toast.LENGTH_LONG).show();
    }
    
    @Override
    public final void onNameChanged(String value) {
        // The name is shown with an at sign in front, so a value of alex appears as @alex.
        activity.nameTextView.setText("@" + value);
        
        Toast.makeText(activity, activity.getString(R.string.preference_name_change_success),
                Toast.LENGTH_LONG).show();
    }
    
    @Override
    public final void onSexChanged(Sex value) {
        // MALE and FEMALE get their own circle drawable and text color; any other value, null
        // included since == is used, falls to the primary dark pair.
        if (value == Sex.MALE) {
            activity.backgroundImageView.setImageDrawable(
                    activity.getResources().getDrawable(R.drawable.circle_color_male));
            activity.fullnameTextView.setTextColor(
                    activity.getResources().getColor(R.color.color_male));
        } else if (value == Sex.FEMALE) {
            activity.backgroundImageView.setImageDrawable(
                    activity.getResources().getDrawable(R.drawable.circle_color_female));
            activity.fullnameTextView.setTextColor(
                    activity.getResources().getColor(R.color.color_female));
        } else {
            activity.backgroundImageView.setImageDrawable(
                    activity.getResources().getDrawable(R.drawable.circle_color_primary_dark));
            activity.fullnameTextView.setTextColor(
                    activity.getResources().getColor(R.color.colorPrimaryDark));
        }
        
        Toast.makeText(activity, activity.getString(R.string.preference_sex_change_success),
                Toast.LENGTH_LONG).show();
    }
    
    @Override
    public final void onBornDateChanged() {
        Toast.makeText(activity, activity.getString(R.string.preference_born_date_change_success),
                Toast.LENGTH_LONG).show();
    }
    
    @Override
    public final void onFullnameChanged(String value) {
        // The full name is shown as given, with no prefix, unlike the name above.
        activity.fullnameTextView.setText(value);
        
        Toast.makeText(activity, activity.getString(R.string.preference_fullname_change_success),
                Toast.LENGTH_LONG).show();
    }
}
