/*
 * Checks that a Sample keeps the lowest and highest frame rate and free memory across its
 * takeSample calls, and counts frames and time from its first sample. Frames are driven by
 * advancing Robolectric's main-looper clock before each FrameRateCounter.update, and free memory
 * is set on the shadow ActivityManager before each sample.
 */
package com.minelor.platformsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SampleTest
{
    private static void frames(FrameRateCounter counter, int count, long millis)
    {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
            counter.update();
        }
    }

    private static void availableMemoryMB(Activity activity, long mb)
    {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = mb * 1024 * 1024;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    @Test
    public void theFiguresComeFromEachSampleAndTheFrameRateOfTheLastSecond()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        AnalyticsUtils.sharedInstance().init(activity);
        FrameRateCounter counter = new FrameRateCounter();
        // 51 updates 20 ms apart span 1 s, which gives 50 frames a second.
        frames(counter, 51, 20);
        assertEquals(50.0, counter.getFPS(), 0);

        Sample sample = new Sample("Scene", 10, counter);
        availableMemoryMB(activity, 400);
        sample.takeSample();
        // Ten frames 100 ms apart fill the last second, so the rate drops to 10 and the time since
        // the first sample becomes 1.0 s.
        frames(counter, 10, 100);
        availableMemoryMB(activity, 200);
        sample.takeSample();
        availableMemoryMB(activity, 300);
        sample.takeSample();
        sample.invalidate();

        // The lows and highs come from the three samples: 50 and 10 fps, then 400, 200 and 300 MB.
        // The 10 frames are counted from the first sample, while 61 = 51 + 10 is the counter's own
        // total.
        assertEquals(10.0, sample.getMinFPS(), 0);
        assertEquals(50.0, sample.getMaxFPS(), 0);
        assertEquals(200, sample.getMinAvailableMemorySize());
        assertEquals(400, sample.getMaxAvailableMemorySize());
        assertEquals(10, sample.getTotalFrames());
        assertEquals(1.0, sample.getDuration(), 0);
        assertEquals(61, counter.getFrameIndex());
    }
}
