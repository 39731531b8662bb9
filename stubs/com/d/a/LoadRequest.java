// Stand-in for the image loader's request builder (the class the callers chain on): hands each option on to Picasso's RequestCreator.
package com.d.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.util.HashSet;
import java.util.Set;

public final class LoadRequest {
    /** Picasso holds targets weakly; these stay reachable until their load ends. */
    private static final Set<Target> PENDING = new HashSet<Target>();

    private final RequestCreator creator;

    LoadRequest(RequestCreator creator) {
        this.creator = creator;
    }

    public LoadRequest a(int width, int height) {
        creator.resize(width, height);
        return this;
    }

    public LoadRequest a(Transformation transformation) {
        creator.transform(transformation);
        return this;
    }

    public LoadRequest a() {
        creator.noPlaceholder();
        return this;
    }

    public LoadRequest b() {
        creator.fit();
        return this;
    }

    public LoadRequest d() {
        creator.centerCrop();
        return this;
    }

    public LoadRequest e() {
        creator.noFade();
        return this;
    }

    public void a(ImageView view) {
        creator.into(view);
    }

    public void a(ImageView view, final m callback) {
        creator.into(view, new Callback() {
            @Override
            public void onSuccess() {
                callback.a();
            }

            @Override
            public void onError() {
            }
        });
    }

    public void a(final bk target) {
        Target bridge = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                PENDING.remove(this);
                target.a(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                PENDING.remove(this);
                target.a();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        PENDING.add(bridge);
        creator.into(bridge);
    }
}
