/*
 * Lets the user choose a sex filter. onCreate reads the stored filter value into both initialSex
 * and selectedSex, then adds FilterSettingsFragment with FilterSelectListener to the body
 * container. finish compares the two values. A change returns result code 1 with the new value's
 * getValue() in the "sex" extra; no change returns 0 with an empty intent.
 */
package me.chatmap.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import me.chatmap.app.R;
import me.chatmap.app.analytics.Analytics;
import me.chatmap.app.model.Sex;
import me.chatmap.app.app.PreferenceStore;
import me.chatmap.app.ui.filter.FilterSettingsFragment;

public class FilterActivity extends AppCompatActivity {

    private static final String TAG = FilterActivity.class.getName();

    public Sex initialSex;
    public Sex selectedSex;

    private Toolbar toolbar;

    @Override
    public void finish() {
        // A selection changed and then set back to the initial value counts as unchanged and
        // returns 0.
        if(initialSex != selectedSex) {
            Intent intent = new Intent();
            intent.putExtra("sex", selectedSex.getValue());
            setResult(1, intent);
        } else{
            setResult(0, new Intent());
        }

        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.getInstance().trackScreen(FilterActivity.class.getSimpleName());
        setContentView(R.layout.activity_filter);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.getBackground().setAlpha(255);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        ImageButton closeButton = (ImageButton) toolbar.findViewById(R.id.toolbarHomeAsUpImageButton);
        closeButton.setOnClickListener(new FilterCloseListener(this));

        // selectedSex starts equal to initialSex, so finishing without a choice reports no change.
        initialSex = PreferenceStore.getFilterUserSex(this);
        selectedSex = initialSex;

        FilterSettingsFragment settingsFragment = new FilterSettingsFragment();
        settingsFragment.setSexListener(new FilterSelectListener(this));

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.body, settingsFragment)
                .commit();
    }
}
