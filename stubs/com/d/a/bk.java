// Stand-in for the image loader's bitmap target: a(Bitmap) gets the loaded bitmap, a() a failed load.
package com.d.a;

import android.graphics.Bitmap;

public interface bk {
    void a(Bitmap bitmap);

    void a();
}
