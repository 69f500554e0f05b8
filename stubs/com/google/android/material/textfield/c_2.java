package com.google.android.material.textfield;

// Stands in for Material's package-private clear-text end-icon delegate, as shrunk (members t, u).
public class c_2 {
    private boolean visible;

    public void t(boolean visible) {
        this.visible = visible;
    }

    public boolean u() {
        return visible;
    }
}
