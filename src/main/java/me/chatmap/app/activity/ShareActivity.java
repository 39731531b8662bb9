/*
 * Shows the share screen: a collapsing toolbar titled with the share title in white, a close
 * button, and two cards with separate click listeners, ShareEmptyClickListener on the first and
 * ShareClickListener on the second. The activity only wires up views; each listener receives the
 * activity and does the work.
 */
package me.chatmap.app.activity;

import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import me.chatmap.app.R;

public class ShareActivity extends AppCompatActivity {

    private static final String TAG = ShareActivity.class.getName();

    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;

    private CardView vkCardView;
    private CardView otherCardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbar);
        // The expanded and collapsed title colours are the same white, so the title keeps its
        // colour as the toolbar collapses.
        collapsingToolbar.setTitle(getString(R.string.title_activity_share));
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.color_white_100));
        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.color_white_100));

        setSupportActionBar(toolbar);
        // The action bar's own title is blanked, which leaves the collapsing layout's title as the
        // one seen.
        getSupportActionBar().setTitle("");

        View closeView = toolbar.findViewById(R.id.toolbarHomeAsUpImageButton);
        closeView.setOnClickListener(new ShareCloseClickListener(this));

        vkCardView = (CardView) findViewById(R.id.vkCardView);
        vkCardView.setOnClickListener(new ShareEmptyClickListener(this));

        otherCardView = (CardView) findViewById(R.id.otherCardView);
        otherCardView.setOnClickListener(new ShareClickListener(this));
    }
}
