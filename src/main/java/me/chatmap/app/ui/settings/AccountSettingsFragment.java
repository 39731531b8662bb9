/*
 * Shows the signed-in user's account fields as preferences and opens an edit dialog when one is
 * tapped. onCreatePreferences fills each summary from the session profile behind the ApiClient
 * singleton, and onPreferenceClick seeds a SelfProfileDialogs editor with the current profile
 * value. Edits go to AccountSettingsListener, whose update tasks call the API off the UI thread.
 * Their success runnables write the value back to the session profile, refresh the summary through
 * the public Preference fields and notify the listener set by setListener. Those fields stay null
 * until onCreatePreferences has run.
 */
package me.chatmap.app.ui.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.util.Log;

import me.chatmap.app.R;
import me.chatmap.app.ui.dialogs.SelfProfileDialogs;
import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Sex;

public class AccountSettingsFragment
        extends PreferenceFragmentCompat
        implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        Preference.OnPreferenceClickListener {

    private static final String TAG = AccountSettingsFragment.class.getName();

    /**
     * The update success runnables in this package set these summaries directly once a server
     * update returns true.
     */
    public Preference namePreference;
    public Preference emailPreference;
    public Preference passwordPreference;
    public Preference fullnamePreference;
    public Preference sexPreference;
    public Preference bornDatePreference;

    /**
     * Optional observer; each success runnable checks it for null, so leaving it unset just skips
     * notification.
     */
    AccountChangeListener listener = null;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must come first: findPreference returns null for keys not yet inflated, and the setter
        // calls below would then throw.
        setPreferencesFromResource(R.xml.settings_account, rootKey);

        emailPreference = findPreference("email");
        emailPreference.setOnPreferenceClickListener(this);
        emailPreference.setSummary(ApiClient.getInstance().getSessionManager().getProfile().email);

        namePreference = findPreference("name");
        namePreference.setOnPreferenceClickListener(this);
        // Shown with an "@" prefix; NameUpdateSuccess writes the same prefix, so both must change
        // together. For a name user1 the summary reads @user1.
        namePreference.setSummary("@"+ApiClient.getInstance().getSessionManager().getProfile().name);

        passwordPreference = findPreference("password");
        passwordPreference.setOnPreferenceClickListener(this);

        fullnamePreference = findPreference("fullname");
        fullnamePreference.setOnPreferenceClickListener(this);
        fullnamePreference.setSummary(ApiClient.getInstance().getSessionManager().getProfile().fullname);

        sexPreference = findPreference("sex");
        sexPreference.setOnPreferenceClickListener(this);
        // Any value other than MALE or FEMALE, null included, shows the unknown string;
        // SexUpdateSuccess repeats this mapping.
        if(ApiClient.getInstance().getSessionManager().getProfile().sex == Sex.MALE) {
            sexPreference.setSummary(getString(R.string.preference_sex_male));
        } else if(ApiClient.getInstance().getSessionManager().getProfile().sex == Sex.FEMALE) {
            sexPreference.setSummary(getString(R.string.preference_sex_female));
        } else {
            sexPreference.setSummary(getString(R.string.preference_sex_unknown));
        }

        bornDatePreference = findPreference("born_date");
        bornDatePreference.setOnPreferenceClickListener(this);
        bornDatePreference.setSummary(ApiClient.getInstance().getSessionManager().getProfile().bornDate);
    }

    public final void setListener(AccountChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Creates the profile dialog wired to this fragment.
     */
    private SelfProfileDialogs createPickerDialog() {
        SelfProfileDialogs dialog = new SelfProfileDialogs(getActivity());
        dialog.setListener(new AccountSettingsListener(this));

        return dialog;
    }

    /**
     * Each tap builds a fresh dialog wired to a new AccountSettingsListener and seeded with the
     * value read from the session profile at tap time, so an edit saved earlier shows up here.
     * Returning false leaves the click unconsumed for the library's default handling.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (preference == namePreference) {
            createPickerDialog().createNameDialog(ApiClient.getInstance().getSessionManager().getProfile().name);
        } else if (preference == fullnamePreference) {
            createPickerDialog().createFullnameDialog(ApiClient.getInstance().getSessionManager().getProfile().fullname);
        } else if (preference == passwordPreference) {
            createPickerDialog().createPasswordDialog();
        } else if (preference == sexPreference) {
            createPickerDialog().createSexDialog(ApiClient.getInstance().getSessionManager().getProfile().sex);
        } else if (preference == bornDatePreference) {
            createPickerDialog().createBornDateDialog(ApiClient.getInstance().getSessionManager().getProfile().bornDate);
        }

        return false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.d(TAG, "onSharedPreferenceChanged: " + key);
        findPreference(key);
        switch (key) {
            case "name":

                break;
            case "password":

                break;
            case "fullname":

                break;
        }
    }
}
