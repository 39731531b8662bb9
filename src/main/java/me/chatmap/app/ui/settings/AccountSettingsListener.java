/*
 * Turns dialog edits on the account screen into background API updates. Each method shows a
 * non-cancellable wait dialog on the calling thread, then starts a new thread running the matching
 * update task; that task later posts a success or error runnable to the UI thread, which dismisses
 * this same dialog.
 */
package me.chatmap.app.ui.settings;

import android.app.ProgressDialog;

import me.chatmap.app.R;
import me.chatmap.app.ui.dialogs.ActionCallbacks;
import me.chatmap.app.model.Sex;

final class AccountSettingsListener implements ActionCallbacks {
  final AccountSettingsFragment fragment;

  AccountSettingsListener(AccountSettingsFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * API name async update.
   */
  @Override
  public final void updateName(String name) {
    final ProgressDialog dialog = new ProgressDialog(fragment.getActivity());
    dialog.setMessage(fragment.getString(R.string.wait));
    // Not cancellable, so the dialog stays until the posted result runnable dismisses it.
    dialog.setCancelable(false);
    dialog.show();

    // A new thread per edit; two quick edits run concurrently and may finish in either order.
    new Thread(new NameUpdateTask(fragment, name, dialog)).start();
  }

  /**
   * API sex async update.
   */
  @Override
  public void updateSex(Sex sex) {
    final ProgressDialog dialog = new ProgressDialog(fragment.getActivity());
    dialog.setMessage(fragment.getString(R.string.wait));
    dialog.setCancelable(false);
    dialog.show();
    new Thread(new SexUpdateTask(fragment, sex, dialog)).start();
  }

  @Override
  public void updatePassword(String password, String newPassword) {

    final ProgressDialog dialog = new ProgressDialog(fragment.getActivity());
    dialog.setMessage(fragment.getString(R.string.wait));
    dialog.setCancelable(false);
    dialog.show();

    new Thread(new PasswordUpdateTask(fragment, password, newPassword, dialog)).start();
  }

  @Override
  public void updateFullname(String fullname) {

    final ProgressDialog dialog = new ProgressDialog(fragment.getActivity());
    dialog.setMessage(fragment.getString(R.string.wait));
    dialog.setCancelable(false);
    dialog.show();

    new Thread(new FullnameUpdateTask(fragment, fullname, dialog)).start();
  }

  @Override
  public void updateBornDate(String bornDate) {


    final ProgressDialog dialog = new ProgressDialog(fragment.getActivity());
    dialog.setMessage(fragment.getString(R.string.wait));
    dialog.setCancelable(false);
    dialog.show();

    new Thread(new BornDateUpdateTask(fragment, bornDate, dialog)).start();
  }

  @Override
  public void updateStatus(String status) {

  }


}
