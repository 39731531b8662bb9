// Stand-in for Google Play services Maps' com.google.android.gms.maps.UiSettings.
package com.google.android.gms.maps;

/**
 * The app calls these setters with no argument (their arguments were lost in decompiling), so which
 * settings they are is unknown. With no map drawn, none of them changes anything.
 */
public final class UiSettings {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
