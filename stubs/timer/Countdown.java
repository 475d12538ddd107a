// Stand-in for the connection timer library, which no registry here serves.
package timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Once started, hands the time since start() to its listener every second on the main looper,
 * with "MM" and "SS" in the format replaced by minutes and seconds.
 */
public class Countdown {
    private final String format;
    private final CountdownBuilder.Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startedAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000;
            listener.onTick(format
                    .replace("MM", String.format("%02d", seconds / 60))
                    .replace("SS", String.format("%02d", seconds % 60)));
            handler.postDelayed(this, 1000);
        }
    };

    Countdown(String format, CountdownBuilder.Listener listener) {
        this.format = format;
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(tick);
        startedAt = SystemClock.elapsedRealtime();
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
