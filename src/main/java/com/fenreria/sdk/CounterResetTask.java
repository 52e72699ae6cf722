/*
 * Scheduled action whose reset rewinds the timer's ring buffer by zeroing its read and write
 * offsets under the buffer's lock, then restarts that timer.
 */
package com.fenreria.sdk;

public class CounterResetTask extends ScheduledAction {
    public final CountdownTimer owner;

    public CounterResetTask(CountdownTimer timer, CountdownTimer owner) {
        super(owner);
        this.owner = timer;
    }

    @Override
    public void reset() {
        CountdownTimer timer = this.owner;
        RingBuffer buffer = timer.buffer;
        synchronized (buffer) {
            BufferState codata = (BufferState) buffer.data;
            codata.readOffset = 0;
            codata.writeOffset = 0;
        }
        timer.start();
    }

}
