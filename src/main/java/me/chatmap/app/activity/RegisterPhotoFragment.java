/*
 * Registration step for the profile photo. Tapping the image opens the source dialog. The chooser
 * result reaches photoPicker through onChooserResult, PhotoPickerCallback starts a square crop
 * into photoFile, and showCroppedPhoto displays the crop. The static helpers take the fragment as
 * an argument rather than using this.
 */
package me.chatmap.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import me.chatmap.app.R;

public final class RegisterPhotoFragment extends Fragment {
    ImageView imageView;
    /**
     * Null until the user picks a photo source, then replaced on each pick by
     * PhotoSourceListenerImpl.
     */
    com.kbeanie.imagechooser.api.ImageChooserManager photoPicker;
    /**
     * Null means no photo. It is set to the crop target when cropping starts, and removePhoto sets
     * it back to null.
     */
    File photoFile = null;
    /**
     * A single listener instance shared by every chooser manager this fragment creates.
     */
    com.kbeanie.imagechooser.api.ImageChooserListener photoCallback = new PhotoPickerCallback(this);

    // Shows the cropped photo, if there is one
    static void showCroppedPhoto(RegisterPhotoFragment fragment) {
        if (fragment.photoFile != null) {
            // Picasso loads the image asynchronously, so it appears after this method returns.
            com.squareup.picasso.Picasso.with(fragment.getContext()).load(fragment.photoFile).transform(new com.d.a.CircleTransformation()).into(fragment.imageView);
        }
    }

    // Hands an activity result over to the photo picker
    static void onChooserResult(RegisterPhotoFragment fragment, int requestCode, Intent data) {
        if (fragment.photoPicker != null) {
            // With no picker, no source has been chosen yet, so the result is ignored.
            fragment.photoPicker.submit(requestCode, data);
        }
    }

    // Drops the chosen photo and shows the default one again
    static void removePhoto(RegisterPhotoFragment fragment) {
        fragment.photoFile = null;
        com.squareup.picasso.Picasso.with(fragment.getContext()).load(R.drawable.male_250x250).transform(new com.d.a.CircleTransformation()).into(fragment.imageView);
    }

    public File getPhotoFile() {
        // Returns null when no photo has been chosen or after removePhoto.
        return photoFile;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.activity_register_step_7, container, false);

        imageView = (ImageView) view.findViewById(R.id.imageView);
        imageView.setOnClickListener(new PhotoClickListener(this));
        // The default image is loaded on every view creation, so a previously cropped photo is not
        // redrawn here even if photoFile is still set.
        com.squareup.picasso.Picasso.with(getContext()).load(R.drawable.male_250x250).transform(new com.d.a.CircleTransformation()).into(imageView);

        return view;
    }
}
