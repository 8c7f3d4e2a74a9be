/*
 * Displays one photo: the URL in the "photo" extra is loaded by Glide into the layout's image
 * view.
 */
package com.sysazo.bf.videos.clip.activties;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysazo.bf.videos.clip.R;

/**
 * Shows the photo whose URL arrives in the "photo" extra.
 */
public class PreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ImageView iv_preview = findViewById(R.id.iv_preview);
        // Glide loads off the main thread and ties the request to this activity's lifecycle.
        Glide.with(this).load(getIntent().getStringExtra("photo")).into(iv_preview);
    }
}
