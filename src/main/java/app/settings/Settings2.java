package app.settings;

import com.google.android.datatransport.runtime.time.Clock;

/**
 * The clock the schedulers read the current time from (the transport runtime's Clock).
 */
public interface Settings2 extends Clock {
}
