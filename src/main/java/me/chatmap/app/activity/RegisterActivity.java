/*
 * Runs sign-up as a seven-page wizard in a pager whose swiping is turned off, so only the Next
 * button and the back key move between pages. onNextClicked reads and checks the current page's
 * input and stores it in the activity's fields. The email and name pages hand off to background
 * runnables behind a progress dialog instead of moving the pager here, while the other pages
 * advance directly. On the last page, a chosen photo leads straight to register, and no photo
 * opens a confirm dialog whose callback can call registerWithoutImage. Results from picking and
 * cropping a photo come back through onActivityResult to the photo page.
 */
package me.chatmap.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.File;

import me.chatmap.app.R;
import me.chatmap.app.analytics.Analytics;
import me.chatmap.app.model.Sex;
import me.chatmap.app.notify.InputValidator;
import me.chatmap.app.ui.dialogs.MessageDialog;
import me.chatmap.app.ui.viewPager.ExtendedViewPager;
import me.chatmap.app.ui.viewPager.TitledFragmentAdapter;

public class RegisterActivity extends AppCompatActivity {

    static final String TAG = RegisterActivity.class.getName();

    /**
     * Filled one page at a time by onNextClicked and passed together to register once the last
     * page is reached.
     */
    String email, name, password, passwordConfirm, fullName, birthDate;
    Sex sex;
    File userImage;

    private Toolbar toolbar;

    /**
     * Page indices 0 to 6 follow the order in which onCreate adds the fragments, and the branches
     * in onNextClicked depend on that order.
     */
    ExtendedViewPager pager;
    Button nextButton;
    RegisterEmailFragment emailPage;
    RegisterNameFragment namePage;
    RegisterPasswordFragment passwordPage;
    RegisterFullnameFragment fullNamePage;
    RegisterGenderFragment sexPage;
    RegisterBirthdayFragment birthDatePage;
    RegisterPhotoFragment userImagePage;

    /* Call api registration */
    final void register(final String name, final String email, final String password, final String fullName, final Sex sex, final String birthDate, final File userImage) {
        // The dialog cannot be cancelled, so the user cannot act while the thread runs. No field
        // keeps a reference to it, so only the runnable can close it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Run the full register process
        new Thread(new RegisterFinishRunnable(this, userImage, name, email, password, fullName, sex, birthDate, progressDialog)).start();
    }

    /* Validate the current page and move on to the next one */
    void onNextClicked() {
        Log.d(TAG, "currentItem = " + pager.getCurrentItem());
        if (pager.getCurrentItem() == 0) {
            email = emailPage.getEmail().trim().toLowerCase();
            if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                Toast.makeText(this, getString(R.string.error_user_invalid_email), Toast.LENGTH_LONG).show();
            } else {
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.wait));
                progressDialog.setCancelable(false);
                progressDialog.show();
                new Thread(new RegisterEmailRunnable(this, email, progressDialog)).start();
            }
        } else if (pager.getCurrentItem() == 1) {
            // The username is trimmed and lower-cased like the email before the validator and the
            // server check see it.
            name = namePage.getName().trim().toLowerCase();
            if (!InputValidator.isValidName(name)) {
                Toast.makeText(this, getString(R.string.error_user_invalid_name), Toast.LENGTH_LONG).show();
            } else {
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.wait));
                progressDialog.setCancelable(false);
                progressDialog.show();
                new Thread(new RegisterNameRunnable(this, name, progressDialog)).start();
            }
        } else if (pager.getCurrentItem() == 2) {
            // Passwords are not trimmed, so surrounding spaces count, and the next page opens only
            // when both entries pass passwordsMatch.
            password = passwordPage.getPassword();
            passwordConfirm = passwordPage.getPasswordRepeat();
            if (!InputValidator.passwordsMatch(password, passwordConfirm)) {
                Toast.makeText(this, getString(R.string.error_user_invalid_passwords), Toast.LENGTH_LONG).show();
            } else {
                // Each direct step sets the button label again. The step to page 6 switches it to
                // OK because page 6 is the last page.
                nextButton.setText(getString(R.string.next));
                pager.setCurrentItem(3);
            }
        } else if (pager.getCurrentItem() == 3) {
            fullName = fullNamePage.getFullname().trim();
            if (!InputValidator.hasContent(fullName)) {
                Toast.makeText(this, getString(R.string.error_user_invalid_fullname), Toast.LENGTH_LONG).show();
            } else {
                nextButton.setText(getString(R.string.next));
                pager.setCurrentItem(4);
            }
        } else if (pager.getCurrentItem() == 4) {
            sex = sexPage.getGender();
            if (!InputValidator.isKnownGender(sex)) {
                Toast.makeText(this, getString(R.string.error_user_invalid_sex), Toast.LENGTH_LONG).show();
            } else {
                nextButton.setText(getString(R.string.next));
                pager.setCurrentItem(5);
            }
        } else if (pager.getCurrentItem() == 5) {
            birthDate = birthDatePage.getBorn().trim();
            if (!InputValidator.isNotEmpty(birthDate)) {
                Toast.makeText(this, getString(R.string.error_user_invalid_born_date), Toast.LENGTH_LONG).show();
            } else {
                nextButton.setText(getString(R.string.ok));
                pager.setCurrentItem(6);
            }
        } else if (pager.getCurrentItem() == 6) {
            userImage = userImagePage.getPhotoFile();
            // A null file means no photo was chosen. The dialog's callback receives this activity,
            // which gives it access to registerWithoutImage and the stored fields.
            if (userImage == null) {
                // Ask whether to register without a user image
                MessageDialog dialog = new MessageDialog(new ContextThemeWrapper(this, R.style.AppTheme_Dialog));
                dialog.setCallback(new RegisterStepCallback(this));
                dialog.create(getString(R.string.dialog_no_user_image_title),
                        getString(R.string.dialog_no_user_image_description),
                        getString(R.string.dialog_no_user_image_ok),
                        getString(R.string.dialog_no_user_image_cancel));
            } else {
                register(name, email, password, fullName, sex, birthDate, userImage);
            }
        }
    }

    void registerWithoutImage(String name, String email, String password, String fullName, Sex sex, String birthDate) {
        register(name, email, password, fullName, sex, birthDate, null);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Both chooser request codes go to the photo page. Crop results instead show the cropped
        // photo, and any result other than RESULT_OK leaves the page unchanged.
        switch(requestCode){
            case 291:
            case 294:
                if(resultCode == RESULT_OK) {
                    RegisterPhotoFragment.onChooserResult(userImagePage, requestCode, data);
                }
                break;
            case com.soundcloud.android.crop.Crop.REQUEST_CROP:
                if(resultCode == RESULT_OK) {
                    RegisterPhotoFragment.showCroppedPhoto(userImagePage);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // On the first page, back closes the wizard, and on any other page it steps back one page
        // without validation.
        if(pager.isFirstPage()) {
            finish();
        }else {
            if (!pager.isFirstPage()) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.getInstance().trackScreen(RegisterActivity.class.getSimpleName());

        setContentView(R.layout.activity_register);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.getBackground().setAlpha(255);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        ImageButton cancelButton = (ImageButton) toolbar.findViewById(R.id.toolbarHomeAsUpImageButton);
        cancelButton.setOnClickListener(new RegisterCancelClickListener(this));

        emailPage = new RegisterEmailFragment();
        namePage = new RegisterNameFragment();
        passwordPage = new RegisterPasswordFragment();
        fullNamePage = new RegisterFullnameFragment();
        sexPage = new RegisterGenderFragment();
        birthDatePage = new RegisterBirthdayFragment();
        userImagePage = new RegisterPhotoFragment();

        // The order of the addFragment calls fixes the page indices that onNextClicked branches
        // on.
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getSupportFragmentManager(), false);

        adapter.addFragment(emailPage);
        adapter.addFragment(namePage);
        adapter.addFragment(passwordPage);
        adapter.addFragment(fullNamePage);
        adapter.addFragment(sexPage);
        adapter.addFragment(birthDatePage);
        adapter.addFragment(userImagePage);

        pager = (ExtendedViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // With swiping off, a page can be left forward only through onNextClicked and its checks.
        pager.disableSwipe();

        nextButton = (Button) findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new RegisterNextClickListener(this));

    }

}
