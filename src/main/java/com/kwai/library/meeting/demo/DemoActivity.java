/*
 * Shows the demo_activity layout as the screen's content; the activity keeps no state or logic of
 * its own.
 */
package com.kwai.library.meeting.demo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class DemoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_activity);
    }

}
