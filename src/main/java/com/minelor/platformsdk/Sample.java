/*
 * Keeps the statistics for one open scene: each takeSample call reads memory through
 * AnalyticsUtils and the frame rate from the shared FrameRateCounter, and folds them into a
 * running sum, minimum and maximum. Frame count and duration are measured from the moment of
 * construction. The constructor also starts a repeating main-thread timer that calls
 * EventTracker.trackInScene every interval, and invalidate() is the only thing that stops it.
 */
package com.minelor.platformsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The statistics of one open scene: each takeSample() records the app's memory, the available
 * memory and the frame rate. While the scene is open, EventTracker.trackInScene reports it every
 * interval seconds on the main thread, until invalidate().
 */
public class Sample
{
    private final FrameRateCounter _frameRateCounter;
    private final long _beginTime = SystemClock.uptimeMillis();
    private final long _beginFrame;
    /**
     * Bound to the main Looper, so trackInScene runs on the main thread whatever thread built the
     * Sample.
     */
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final Runnable _inScene;

    private int _count = 0;
    private double _memorySum = 0;
    private long _minAvailableMemory;
    private long _maxAvailableMemory;
    private double _minFPS;
    private double _maxFPS;

    public Sample(final String sceneName, double interval, FrameRateCounter frameRateCounter)
    {
        _frameRateCounter = frameRateCounter;
        // Taken at construction, so getTotalFrames counts only the frames drawn since the scene
        // opened.
        _beginFrame = frameRateCounter.getFrameIndex();
        // Seconds become milliseconds with the fraction truncated: 2.5 becomes 2500 ms and 0.0004
        // becomes 0, which would repost with no delay.
        final long delay = (long) (interval * 1000);
        _inScene = new Runnable() {
            public void run() {
                EventTracker.trackInScene(sceneName);
                // The runnable reposts itself after each report, which makes the timer repeat.
                _handler.postDelayed(this, delay);
            }
        };
        // The first report comes one interval after the scene opens, not at once.
        _handler.postDelayed(_inScene, delay);
    }

    public synchronized void takeSample()
    {
        long available = AnalyticsUtils.getAvailableMemoryMB();
        double fps = _frameRateCounter.getFPS();
        _memorySum += AnalyticsUtils.getRunningAppMemoryMB();
        // _count == 0 makes the first sample set both the minimum and the maximum, so the zero
        // defaults of the fields never count as real readings.
        if (_count == 0 || available < _minAvailableMemory) _minAvailableMemory = available;
        if (_count == 0 || available > _maxAvailableMemory) _maxAvailableMemory = available;
        if (_count == 0 || fps < _minFPS) _minFPS = fps;
        if (_count == 0 || fps > _maxFPS) _maxFPS = fps;
        _count++;
    }

    public void invalidate()
    {
        // Removes the pending repost; without this call the reports go on and the handler's queue
        // keeps this Sample reachable.
        _handler.removeCallbacks(_inScene);
    }

    public synchronized double getAverageMemorySize()
    {
        // Gives 0 before any sample; samples of 100 and 120 MB give 110.
        return _count == 0 ? 0 : _memorySum / _count;
    }

    public long getTotalFrames()
    {
        return _frameRateCounter.getFrameIndex() - _beginFrame;
    }

    // In seconds.
    public double getDuration()
    {
        return (SystemClock.uptimeMillis() - _beginTime) / 1000.0;
    }

    public synchronized long getMinAvailableMemorySize()
    {
        return _minAvailableMemory;
    }

    public synchronized long getMaxAvailableMemorySize()
    {
        return _maxAvailableMemory;
    }

    public synchronized double getMinFPS()
    {
        return _minFPS;
    }

    public synchronized double getMaxFPS()
    {
        return _maxFPS;
    }
}
