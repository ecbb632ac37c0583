/*
 * Counts frames and measures the frame rate from one update() call per frame, with
 * SystemClock.uptimeMillis as the clock. All methods are synchronized, so update can run on a
 * render thread while others read the results. getFPS stays 0 until a whole second has passed
 * after the first frame.
 */
package com.minelor.platformsdk;

import android.os.SystemClock;

/**
 * Counts frames, one update() a frame, and the frames per second over the last full second.
 */
public class FrameRateCounter
{
    private long _frameIndex = 0;
    /**
     * -1 marks that no frame has arrived yet.
     */
    private long _secondStart = -1;
    private int _framesInSecond = 0;
    private double _fps = 0;

    public synchronized void update()
    {
        long now = SystemClock.uptimeMillis();
        _frameIndex++;
        // The first frame only starts the clock and is not counted toward the rate, since there is
        // no interval before it.
        if (_secondStart < 0) {
            _secondStart = now;
            return;
        }
        _framesInSecond++;
        long elapsed = now - _secondStart;
        if (elapsed >= 1000) {
            // Divides by the true elapsed time rather than by 1000, so 59 frames counted over 1016
            // ms give 59 × 1000 / 1016 ≈ 58.07 fps.
            _fps = _framesInSecond * 1000.0 / elapsed;
            // The window restarts at this frame, so each reading covers roughly the last second
            // and the figure changes only once a second.
            _secondStart = now;
            _framesInSecond = 0;
        }
    }

    public synchronized long getFrameIndex()
    {
        return _frameIndex;
    }

    public synchronized double getFPS()
    {
        return _fps;
    }
}
