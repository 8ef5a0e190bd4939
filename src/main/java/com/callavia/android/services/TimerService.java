package com.callavia.android.services;

import android.os.Handler;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.callavia.android.models.SharedLiveData;
import com.callavia.android.utilities.Constants;

/**
 * Timer service class which is called on app foreground and app background.
 *
 */
public class TimerService implements DefaultLifecycleObserver
{
    Handler handler = new Handler();
    /**
     * Each run marks the app as foregrounded, then clears any pending copy of itself before
     * scheduling the next, so only one run is ever queued.
     */
    Runnable mRunnable=new Runnable() {
        @Override
        public void run() {
            if (handler != null) {
                SharedLiveData.getInstance().setForground(true);
                removeTimer();
                // Repeats every APP_REFRESH_TIME, 15*60*1000 = 900000 ms, that is 15 minutes,
                // while the process stays in the foreground.
                handler.postDelayed(mRunnable,Constants.APP_REFRESH_TIME);
            }
        }
    };

    /**
     * Method to start timer
     */
    public void startTimer()
    {
        // Posting without delay makes the first refresh signal fire straight after the app returns
        // to the foreground.
        handler.post(mRunnable);
    }

    /**
     * Method to remove timer
     */
    public void removeTimer()
    {
        // Clears the pending run; after this the loop stays stopped until startTimer is called
        // again.
        handler.removeCallbacks(mRunnable);
    }

    /**
     * Method call when app to foreground
     */
    @Override
    public void onStart(LifecycleOwner owner)
    {
        DefaultLifecycleObserver.super.onStart(owner);

        // called when the application is in foreground.
        startTimer();
    }

    /**
     * Method call when app to background
     */
    @Override
    public void onStop(LifecycleOwner owner)
    {
        DefaultLifecycleObserver.super.onStop(owner);
        // called when the application is in background

        removeTimer();
    }
}
