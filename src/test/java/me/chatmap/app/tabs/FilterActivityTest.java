package me.chatmap.app.tabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.chatmap.app.R;
import me.chatmap.app.activity.FilterActivity;
import me.chatmap.app.app.PreferenceStore;
import me.chatmap.app.model.Sex;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    /** J18: choosing a sex and closing returns result 1 with it; the choice is stored. */
    @Test
    public void filterReturnsChosenSex() {
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        RecyclerView list = ((PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.body)).getListView();
        Tabs.row(list, activity.getString(R.string.filter_title)).performClick();
        Tabs.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        Tabs.idle();
        activity.findViewById(R.id.toolbarHomeAsUpImageButton).performClick();
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(Sex.FEMALE.getValue(), shadowOf(activity).getResultIntent().getIntExtra("sex", -1));
        assertEquals(Sex.FEMALE, PreferenceStore.getFilterUserSex(activity));
    }

    @Test
    public void filterClosedUnchangedReturnsZero() {
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        activity.findViewById(R.id.toolbarHomeAsUpImageButton).performClick();
        assertEquals(0, shadowOf(activity).getResultCode());
    }
}
