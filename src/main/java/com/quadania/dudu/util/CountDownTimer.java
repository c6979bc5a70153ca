/*
 * Counts down on the Handler's thread. start records an end time on the elapsed-realtime clock and
 * posts one message. Each handled message then calls onFinish, calls onTick and reposts itself
 * after the interval, or reposts itself for the remaining time. start, cancel and the handler all
 * lock the timer object, so callbacks never interleave with starting or cancelling. The handler
 * holds the timer only weakly, so queued messages don't keep it alive, and a collected timer's
 * messages are ignored.
 */
package com.quadania.dudu.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.
 * <p>
 * Example of showing a 30 second countdown in a text field:
 * <pre class="prettyprint">
 * new CountDownTimer(30000, 1000) {
 * <p/>
 * public void onTick(long millisUntilFinished) {
 * mTextField.setText("seconds remaining: " + millisUntilFinished / 1000);
 * }
 * <p/>
 * public void onFinish() {
 * mTextField.setText("done!");
 * }
 * }.start();
 * </pre>
 * <p>
 * The calls to {@link #onTick(long)} are synchronized to this object.
 */
public abstract class CountDownTimer {

    /**
     * Total countdown duration in millis.
     */
    private long mMillisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private long mCountdownInterval;

    /**
     * Elapsed realtime in millis at which the countdown ends.
     */
    private long mStopTimeInFuture;

    /**
     * boolean representing if the timer was cancelled
     */
    private boolean mCancelled = false;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        // The no-argument Handler binds to the constructing thread's Looper, so the timer must be
        // built on a thread that has one, and every callback after start runs there.
        mHandler = new CountDownTimerHandler(this);
    }

    /**
     * Its values must be supplied through start(long, long); a plain start() on it calls onFinish
     * at once, because Long.MIN_VALUE is not positive.
     */
    public CountDownTimer() {
        this(Long.MIN_VALUE, Long.MIN_VALUE);
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        // The flag stops a message that was already dequeued and is waiting for this lock;
        // removeMessages drops the ones still queued.
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    /**
     * Start the countdown.
     */
    public final synchronized CountDownTimer start() {
        // Clearing the flag lets a cancelled timer be started again.
        mCancelled = false;
        // A zero or negative duration skips ticking and calls onFinish synchronously on the
        // caller's thread.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        // elapsedRealtime ignores wall-clock changes; for example, a duration of 30000 started at
        // clock 1000 ends at 31000.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        // The first message has no delay, so the first onTick arrives almost at once with nearly
        // the full duration left.
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    /**
     * Replaces both values and then behaves like start(), which is how a timer from the
     * no-argument constructor gets configured.
     */
    public final synchronized CountDownTimer start(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        return start();
    }


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    /**
     * Every countdown message uses this one code, so cancel can remove them all in a single call.
     */
    private static final int MSG = 1;


    // handles counting down
    private  final  Handler mHandler;
    /**
     * A static class holds no implicit reference to the timer; the weak reference is its only
     * link.
     */
    private static class CountDownTimerHandler extends Handler {

        private final WeakReference<CountDownTimer> countDownTimerWeakReference;

        public CountDownTimerHandler(CountDownTimer countDownTimer) {
            this.countDownTimerWeakReference = new WeakReference<>(countDownTimer);
        }


        @Override
        public void handleMessage(Message msg) {

            final CountDownTimer countDownTimer = countDownTimerWeakReference.get();

            // This test also fails when get returns null, so a collected timer ends the chain
            // silently.
            if (countDownTimer instanceof CountDownTimer) {
                synchronized (countDownTimer) {
                    if (countDownTimer.mCancelled) {
                        return;
                    }

                    final long millisLeft = countDownTimer.mStopTimeInFuture - SystemClock.elapsedRealtime();

                    if (millisLeft <= 0) {
                        // Nothing is reposted after onFinish, so the chain of messages ends here.
                        countDownTimer.onFinish();
                    } else if (millisLeft < countDownTimer.mCountdownInterval) {
                        // no tick, just delay until done
                        sendMessageDelayed(obtainMessage(MSG), millisLeft);
                    } else {
                        // Worked example with interval 1000: if onTick takes 300 ms the delay is
                        // 700. If it takes 2500 ms the delay starts at -1500, and the loop adds
                        // 1000 twice to reach 500, skipping the missed ticks.
                        long lastTickStart = SystemClock.elapsedRealtime();
                        countDownTimer.onTick(millisLeft);

                        // take into account user's onTick taking time to execute
                        long delay = lastTickStart + countDownTimer.mCountdownInterval - SystemClock.elapsedRealtime();

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) delay += countDownTimer.mCountdownInterval;

                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }

        }
    }
}
