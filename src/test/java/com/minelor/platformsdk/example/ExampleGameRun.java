/*
 * setup() takes the activity through create, start and resume, and resume posts the frame loop.
 * Idling the main looper for 2 s then runs about 125 frames (2000 / 16). play() and a forwarded
 * activity result follow, and pause, stop and destroy end the lifecycle, with every log line
 * echoed to standard output through ShadowLog.stream.
 */
package com.minelor.platformsdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs ExampleGameActivity under Robolectric through its whole lifecycle on the test assets'
 * keys.json and prints the log, where each SDK stand-in writes the calls it was handed. Not a
 * test: run it with mvn -q test -Dtest=ExampleGameRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun
{
    @Test
    public void playTheGame()
    {
        ShadowLog.stream = System.out;
        ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        // Two seconds of frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        game.get().play();
        game.get().onActivityResult(1, Activity.RESULT_OK, null);
        game.pause().stop().destroy();
    }
}
