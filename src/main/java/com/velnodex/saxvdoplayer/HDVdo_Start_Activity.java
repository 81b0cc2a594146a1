/*
 * Shows the start layout and, when the start view is clicked, launches HDVdo_MainActivity. This
 * activity is not finished, so pressing Back on the home screen returns here.
 */
package com.velnodex.saxvdoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen the splash opens: its start control opens the home screen.
 */
public class HDVdo_Start_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdvdo_activity_start);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HDVdo_Start_Activity.this, HDVdo_MainActivity.class));
            }
        });
    }
}
