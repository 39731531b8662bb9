/*
 * Settings screen for the signed-in user. onCreate builds three tabbed fragments, each with its
 * own listener, and fills the header with the session user's avatar, @name, full name and a
 * sex-based colour. Avatar changes come back through onActivityResult: pick results are forwarded
 * to imageChooser, and a successful crop of imageFile starts AvatarUploadTask on a new thread
 * behind a modal progress dialog. apiDeleteSelfImage follows the same pattern for deletion with
 * AvatarDeleteTask.
 */
package me.chatmap.app.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import me.chatmap.app.R;
import me.chatmap.app.analytics.Analytics;
import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Sex;
import me.chatmap.app.model.User;
import me.chatmap.app.ui.settings.AccountSettingsFragment;
import me.chatmap.app.ui.settings.AppSettingsFragment;
import me.chatmap.app.ui.settings.DescriptionSettingsFragment;
import me.chatmap.app.ui.viewPager.ExtendedViewPager;
import me.chatmap.app.ui.viewPager.TitledFragmentAdapter;
import me.chatmap.app.notify.AvatarResources;

public class SettingsActivity extends AppCompatActivity {

    static final String TAG = SettingsActivity.class.getName();

    private Toolbar toolbar;
    ImageView avatarImageView;
    ImageView backgroundImageView;
    TextView nameTextView;
    TextView fullnameTextView;
    private View logoutButton;

    private DescriptionSettingsFragment onlineFragment;
    private AccountSettingsFragment accountFragment;
    private AppSettingsFragment appFragment;

    /**
     * onActivityResult reads this when a crop finishes, but this class never assigns it, so it
     * must be set before the crop result arrives or the crop is ignored.
     */
    File imageFile = null;

    /**
     * Receives pick results for request codes 291 and 294; while it is null those results are
     * dropped.
     */
    com.kbeanie.imagechooser.api.ImageChooserManager imageChooser;
    com.kbeanie.imagechooser.api.ImageChooserListener pickerListener = new SettingsPhotoPickerCallback(this);

    /**
     * Shows a progress dialog that cannot be cancelled and then runs AvatarDeleteTask on a new
     * thread. Only the task keeps a reference to the dialog, so closing it is up to the task. Call
     * this on the UI thread because it shows a dialog.
     */
    static void apiDeleteSelfImage(SettingsActivity activity) {
        Log.d(TAG, "apiDeleteSelfImage");
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage(activity.getString(R.string.wait));
        progress.setCancelable(false);
        progress.show();

        new Thread(new AvatarDeleteTask(activity, progress)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.getInstance().trackScreen(SettingsActivity.class.getSimpleName());

        setContentView(R.layout.activity_settings);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // An alpha of 255 is fully opaque, so the toolbar background is drawn solid whatever alpha
        // it had before.
        toolbar.getBackground().setAlpha(255);

        setSupportActionBar(toolbar);
        // Cleared so that the action bar shows no title text beside the custom home button.
        getSupportActionBar().setTitle("");

        ImageButton imageButton = (ImageButton) toolbar.findViewById(R.id.toolbarHomeAsUpImageButton);
        imageButton.setOnClickListener(new SettingsCloseListener(this));

        onlineFragment = new DescriptionSettingsFragment();
        onlineFragment.setListener(new SaveSuccessListener(this));

        accountFragment = new AccountSettingsFragment();
        accountFragment.setListener(new SettingsProfileListener(this));

        appFragment = new AppSettingsFragment();
        appFragment.setListener(new SettingsActionListener(this));

        // The tabs appear in addFragment order: online, account, app.
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getSupportFragmentManager(), true);
        adapter.addFragment(this.onlineFragment, getString(R.string.title_online));
        adapter.addFragment(this.accountFragment, getString(R.string.title_account));
        adapter.addFragment(this.appFragment, getString(R.string.title_app));

        ExtendedViewPager viewPager = (ExtendedViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        // A limit of 3 is at least the page count, so all three fragments stay created while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(3);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab);
        tabLayout.setupWithViewPager(viewPager);

        avatarImageView = (ImageView) findViewById(R.id.imageView);
        // bringToFront moves the avatar last in its parent's drawing order, so sibling views are
        // drawn under it.
        avatarImageView.bringToFront();
        avatarImageView.setOnClickListener(new SettingsAvatarClickListener(this));

        backgroundImageView = (ImageView) findViewById(R.id.imageViewBackground);

        nameTextView = (TextView) findViewById(R.id.nameTextView);
        fullnameTextView = (TextView) findViewById(R.id.fullnameTextView);

        logoutButton = findViewById(R.id.logoutButton);
        logoutButton.setOnClickListener(new LogoutClickListener(this));

        // Precondition: the session holds a user. If it is null, the next line throws.
        User user = ApiClient.getInstance().getSessionManager().getProfile();

        // A user with an image gets its standard-size URL; otherwise AvatarResources supplies a
        // sex-based stock avatar. Both are resized to 256 x 256 before the transformation is
        // applied.
        if (user.image != null) {
            com.squareup.picasso.Picasso.with(getApplicationContext())
                    .load("" + user.image.urlStandard)
                    .resize(256, 256)
                    .transform(new com.d.a.CircleTransformation())
                    .into(avatarImageView);
        } else {
            com.squareup.picasso.Picasso.with(getApplicationContext())
                    .load(AvatarResources.getAvatarForGender(user.sex, 250))
                    .resize(256, 256)
                    .transform(new com.d.a.CircleTransformation())
                    .into(avatarImageView);
        }

        // The name gets an @ prefix, so "user1" is shown as "@user1".
        nameTextView.setText("@" + user.name);
        fullnameTextView.setText(user.fullname);

        // MALE and FEMALE get their own background circle and name colour; any other value,
        // including null, falls through to primary dark.
        if (user.sex == Sex.MALE) {
            backgroundImageView.setImageDrawable(getResources().getDrawable(R.drawable.circle_color_male));
            fullnameTextView.setTextColor(getResources().getColor(R.color.color_male));
        } else if (user.sex == Sex.FEMALE) {
            backgroundImageView.setImageDrawable(getResources().getDrawable(R.drawable.circle_color_female));
            fullnameTextView.setTextColor(getResources().getColor(R.color.color_female));
        } else {
            backgroundImageView.setImageDrawable(getResources().getDrawable(R.drawable.circle_color_primary_dark));
            fullnameTextView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both picker request codes are forwarded only on RESULT_OK with a chooser present; a
        // cancelled or failed pick does nothing.
        switch (requestCode) {
            case 291: {
                if (resultCode == Activity.RESULT_OK && imageChooser != null) {
                    imageChooser.submit(requestCode, data);
                }
                break;
            }
            case 294: {
                if (resultCode == Activity.RESULT_OK && imageChooser != null) {
                    imageChooser.submit(requestCode, data);
                }
                break;
            }
            // A crop result needs RESULT_OK, a non-null imageFile and a file that exists on disk;
            // if any check fails, no dialog is shown and nothing is uploaded.
            case com.soundcloud.android.crop.Crop.REQUEST_CROP: {
                if (resultCode == Activity.RESULT_OK && imageFile != null) {
                    File file = imageFile;

                    if (file != null && file.exists()) {
                        Log.d(TAG, "apiUpdateSelfImage");
                        ProgressDialog progress = new ProgressDialog(this);
                        progress.setMessage(getString(R.string.wait));
                        progress.setCancelable(false);
                        progress.show();

                        // AvatarUploadTask gets both the file and the dialog; the dialog cannot be
                        // cancelled by the user and stays up until the task dismisses it.
                        new Thread(new AvatarUploadTask(this, file, progress)).start();
                    }
                }
                break;
            }
        }
    }
}
