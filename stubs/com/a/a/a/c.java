// Stand-in for the image chooser library's chosen image: the file the chosen picture was copied to.
package com.a.a.a;

public class c {
    private final String path;

    public c(String path) {
        this.path = path;
    }

    /** The path of the copied image file. */
    public String a() {
        return path;
    }
}
