/*
 * An eager singleton that keeps the current NPOptions and a list of change listeners. setOptions
 * swaps the volatile reference, so other threads see the new options, then calls each listener on
 * the caller's thread.
 */
package kr.co.callalin.npaccount.setting;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the SDK's options; each listener hears the options that replace them. */
public class NPOptionManager {

    public interface OptionChangeListener {
        void onChange(NPOptions options);
    }

    private static final NPOptionManager INSTANCE = new NPOptionManager();

    /**
     * The copy-on-write list lets listeners be added while setOptions iterates. A listener added
     * later is not called with the options already set.
     */
    private final List<OptionChangeListener> listeners = new CopyOnWriteArrayList<>();
    private volatile NPOptions options = new NPOptions();

    public static NPOptionManager getInstance() {
        return INSTANCE;
    }

    public NPOptions getOptions() {
        return options;
    }

    public void setOptions(NPOptions options) {
        this.options = options;
        for (OptionChangeListener listener : listeners) {
            listener.onChange(options);
        }
    }

    public void addOptionChangeListener(OptionChangeListener listener) {
        listeners.add(listener);
    }
}
