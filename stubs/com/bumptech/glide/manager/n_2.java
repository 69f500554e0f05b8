package com.bumptech.glide.manager;

// Stands in for a shrunk Glide interface app.helpers.AppHelpers declares; no member of it is called.
public interface n_2 {
}
