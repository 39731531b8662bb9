// Stand-in for the image chooser library's listener: told on a worker thread of the chosen image or the error.
package com.a.a.a;

public interface f {
    void a(c image);

    void a(String error);
}
