// Stand-in for the connection timer library, which no registry here serves.
package timer;

/** Builds a Countdown that hands the time since its start to a listener, formatted as set. */
public class CountdownBuilder {
    /** Receives each tick's text. */
    public interface Listener {
        void onTick(CharSequence time);
    }

    private String format = "MM:SS";
    private Listener listener;

    public CountdownBuilder setFormat(String format) {
        this.format = format;
        return this;
    }

    public CountdownBuilder setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public Countdown build() {
        return new Countdown(format, listener);
    }
}
