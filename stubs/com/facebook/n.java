// Stand-in for the Facebook SDK's CallbackManager: a(requestCode, resultCode, data) is onActivityResult.
package com.facebook;

import android.content.Intent;

public interface n {
    boolean a(int requestCode, int resultCode, Intent data);
}
