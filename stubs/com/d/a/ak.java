// Stand-in for the image loader under its obfuscated names (com.d.a.*): hands the loading on to Picasso 2.5.2.
package com.d.a;

import android.content.Context;

import com.squareup.picasso.Picasso;

import java.io.File;

public final class ak {
    private final Picasso picasso;

    private ak(Picasso picasso) {
        this.picasso = picasso;
    }

    public static ak a(Context context) {
        return new ak(Picasso.with(context));
    }

    public LoadRequest a(String url) {
        return new LoadRequest(picasso.load(url));
    }

    public LoadRequest a(int resourceId) {
        return new LoadRequest(picasso.load(resourceId));
    }

    public LoadRequest a(File file) {
        return new LoadRequest(picasso.load(file));
    }
}
