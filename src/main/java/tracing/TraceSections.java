package tracing;

import android.os.Trace;

/**
 * Thin wrapper around {@link Trace} sections.
 */
public final class TraceSections {

    /**
     * Sections nest per thread; each begin needs a matching endSection on the same thread.
     */
    public static void beginSection(final String sectionName) {
        Trace.beginSection(sectionName);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
