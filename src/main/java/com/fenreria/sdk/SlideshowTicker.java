/*
 * Advances an animated frame sequence by one frame per tick and schedules the next tick after that
 * frame's delay. Sequence state in target.buffer.state is read and changed under the buffer's
 * lock. The ticker reschedules itself on target.executor only while the target is visible, running
 * and not paused. When target.pending is non-empty and the last frame is reached, it posts a loop
 * count to target.handler. While visible, it posts message -1 if none is already queued.
 */
package com.fenreria.sdk;

import android.os.Handler;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class SlideshowTicker extends ScheduledAction {

    public SlideshowTicker(CountdownTimer parent) {
        super(parent);
    }

    @Override
    public void tick() {
        long delay;
        synchronized (target.buffer) {
            ((FrameSequence) target.buffer.state).setBitmap(target.bitmap);
            FrameSequence sequence = (FrameSequence) target.buffer.state;
            // The index wraps after the last frame, so with frameCount 4 index 3 becomes 0.
            sequence.frameIndex = (sequence.frameIndex + 1) % sequence.frameCount;
            sequence.playedFrames++;
            // The delay stays -1 when the index is out of range, which sends control to the
            // stopping branch below.
            delay = -1;
            int idx = sequence.frameIndex;
            int cap = sequence.frameCount;
            if (idx >= 0 && idx < cap) {
                delay = sequence.frames.get(idx).delay;
            }
        }
        if (delay >= 0) {
            target.nextTickTime = SystemClock.uptimeMillis() + delay;
            if (target.isVisible() && target.running && !target.paused) {
                // Removing any queued copy first leaves at most one pending tick.
                target.executor.remove(this);
                target.scheduled = target.executor.schedule(this, delay, TimeUnit.MILLISECONDS);
            }
            if (!target.pending.isEmpty()) {
                int idx;
                synchronized (target.buffer) {
                    idx = ((FrameSequence) target.buffer.state).frameIndex;
                }
                // On the last frame, post the number of completed loops.
                if (idx == target.buffer.getFrameCount() - 1) {
                    Handler handler = target.handler;
                    int windowCount;
                    synchronized (target.buffer) {
                        FrameSequence sequence = (FrameSequence) target.buffer.state;
                        int capacity = sequence.frameCount;
                        windowCount = 0;
                        if (capacity > 0) {
                            // Completed loops are played frames divided by frame count, so 12
                            // played frames with frameCount 4 gives 3.
                            windowCount = sequence.playedFrames / capacity;
                        }
                    }
                    if (windowCount != 0) {
                        int loopCount;
                        synchronized (target.buffer) {
                            loopCount = ((FrameSequence) target.buffer.state).loopCount;
                        }
                        // A count that reaches loopCount is lowered by one, so loopCount 3 with 3
                        // completed loops posts 2.
                        if (windowCount >= loopCount) {
                            windowCount -= 1;
                        }
                    }
                    // The message's what value carries the loop count, and it is delivered at the
                    // next tick time.
                    handler.sendEmptyMessageAtTime(windowCount, target.nextTickTime);
                }
            }
        } else {
            // Long.MIN_VALUE marks that no tick follows, and clearing running blocks any later
            // rescheduling.
            target.nextTickTime = Long.MIN_VALUE;
            target.running = false;
        }
        if (target.isVisible() && !target.handler.hasMessages(-1)) {
            target.handler.sendEmptyMessageAtTime(-1, 0);
        }
    }
}
