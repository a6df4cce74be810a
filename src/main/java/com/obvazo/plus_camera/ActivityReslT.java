package com.obvazo.plus_camera;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows the image saved by the editor, given as a file:// Uri in the "imageUri" extra.
 */
public class ActivityReslT extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reslt);
        Glide.with(this).load(getIntent().getStringExtra("imageUri")).into((ImageView) findViewById(R.id.resultimage));
    }
}
