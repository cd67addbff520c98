/*
 * Shows the splash logo animation and, one second after onCreate, starts MainActivity and finishes
 * itself. The pending launch is posted on an instance handler, so onDestroy can drop it together
 * with any other queued message.
 */
package com.valvarel.expenser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import android.support.v7.app.AppCompatActivity;

import com.valvarel.expenser.R;

public final class SplashActivity extends AppCompatActivity {
    /**
     * Main-thread handler owned by this activity; it holds only the delayed launch.
     */
    private final Handler handler = new Handler();

    private final void startSplashAnimation() {
        View splashLogo = this.findViewById(R.id.img_logo);
        Animation animation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.splash_logo);
        splashLogo.startAnimation(animation);
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Removed in onDestroy, so a splash closed within the delay launches nothing.
                SplashActivity.finishSplash(SplashActivity.this);
            }
        }, 1000L);
    }

    /**
     * Finishing here removes the splash from the back stack, so Back from the main screen does not
     * return to it.
     */
    private final void launchMainActivity() {
        Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        this.startSplashAnimation();
    }

    @Override
    protected void onDestroy() {
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Static bridge used by the delayed runnable to reach the private launch method.
     */
    public static final void finishSplash(SplashActivity activity) {
        activity.launchMainActivity();
    }
}
