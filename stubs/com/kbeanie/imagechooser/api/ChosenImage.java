// Stand-in for the kbeanie image chooser library's ChosenImage: the file the chosen picture was copied to.
package com.kbeanie.imagechooser.api;

public class ChosenImage {
    private final String path;

    public ChosenImage(String path) {
        this.path = path;
    }

    /** The path of the copied image file. */
    public String getFilePathOriginal() {
        return path;
    }
}
