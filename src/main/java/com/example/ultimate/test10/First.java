/*
 * Starts a thread that sleeps three seconds and then opens MainActivity from the finally block, so
 * the launch also happens if the sleep is interrupted. isFinishing gates that launch, and onPause
 * finishing the splash is what makes it true.
 */
package com.example.ultimate.test10;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * Splash screen that waits 3 seconds on a background thread, then opens MainActivity unless the
 * splash was left meanwhile.
 */
public class First extends ActionBarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        Thread t1 = new Thread() {


            @Override
            public void run() {

                try {

                    sleep(3000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {

                    Intent openMainActivity = new Intent(First.this, MainActivity.class);
                    if (!isFinishing()) startActivity(openMainActivity);

                }

            }
        };
        t1.start();


    }

    @Override
    public void onPause(){
        super.onPause();
        // Finishing on every pause also removes the splash from the back stack once MainActivity
        // covers it.
        finish();
    }
}
