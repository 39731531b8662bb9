// Stand-in for the image loader's load callback: a() runs once the image is shown.
package com.d.a;

public interface m {
    void a();
}
