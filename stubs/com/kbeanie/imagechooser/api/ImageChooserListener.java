// Stand-in for the kbeanie image chooser library's ImageChooserListener: told on a worker thread of the chosen image or the error.
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {
    void onImageChosen(ChosenImage image);

    void onError(String error);
}
