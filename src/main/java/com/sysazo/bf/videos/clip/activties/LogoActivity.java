package com.sysazo.bf.videos.clip.activties;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.sysazo.bf.videos.clip.R;

public class LogoActivity extends AppCompatActivity {

    private Thread timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        LottieAnimationView logo=findViewById(R.id.lottie);

        // A background thread waits 3000 ms, then finishes this screen and opens SplashActivity.
        // onDestroy interrupts it, so a screen closed or rebuilt during the wait opens nothing.
        timer = new Thread() {
            public void run() {
                try {

                    // Thread will wait for 3 seconds
                    synchronized (this) {
                        wait(3000);
                    }

                } catch (InterruptedException e) {
                    // the screen was closed or rebuilt during the wait
                    return;
                }
                finish();
                overridePendingTransition(R.anim.fade_in_activity, R.anim.push_right_activity);
                // Create new intent to start new activity
                Intent i= new Intent(LogoActivity.this, SplashActivity.class);
                startActivity(i);
            }
        };
        // Start thread
        timer.start();
    }

    @Override
    protected void onDestroy() {
        timer.interrupt();
        super.onDestroy();
    }
}
