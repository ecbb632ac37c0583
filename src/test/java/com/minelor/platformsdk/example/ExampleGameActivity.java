/*
 * Forwards each Activity lifecycle call and activity result to the static EventTracker. It drives
 * EventTracker.update with a Runnable that reposts itself on the main looper every 16 ms while the
 * activity is resumed. onCreate loads the SDK before it sets the user ID and opens the Menu scene,
 * and play() then moves through a scene change, a custom event and a paid purchase.
 */
package com.minelor.platformsdk.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.minelor.platformsdk.EventTracker;

import java.util.HashMap;

/**
 * A game's Activity doing its part for the SDK: its lifecycle calls, update() once a frame while
 * it runs, and a few calls a game makes while it is played.
 */
public class ExampleGameActivity extends Activity
{
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final Runnable _frame = new Runnable() {
        public void run() {
            EventTracker.update();
            // At 16 ms apart, that is about 62 updates a second (1000 / 16).
            _handler.postDelayed(this, 16);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EventTracker.onCreate(this);
        EventTracker.setUserID("player-1");
        EventTracker.trackEnterScene("Menu");
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        EventTracker.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        EventTracker.onResume();
        _handler.post(_frame);
    }

    @Override
    protected void onPause()
    {
        // Stopping the loop before the pause is reported means no update() runs in the background.
        // Without removeCallbacks, the Runnable would keep reposting itself.
        _handler.removeCallbacks(_frame);
        EventTracker.onPause();
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        EventTracker.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        EventTracker.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        EventTracker.onActivityResult(requestCode, resultCode, data);
    }

    // The player leaves the menu for a battle, wins it and buys gems.
    public void play()
    {
        EventTracker.trackEnterScene("Battle");
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("score", 1200);
        EventTracker.trackEvent("BattleWon", data);
        EventTracker.trackBeginPay("gems_100", "100 Gems", 0.99, 1);
        // Success is true, so unlike a failed end, this one reaches the plugins as a purchase.
        EventTracker.trackEndPay("gems_100", "100 Gems", 0.99, 1, "order-1", true);
        EventTracker.trackEndScene("Battle");
    }
}
