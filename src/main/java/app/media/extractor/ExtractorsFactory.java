/*
 * Supplies media extractors through the PivotHelper interface: the no-argument createExtractors
 * returns DefaultExtractors.createAll(), while the other overrides pass this instance to
 * FactoryDefaults.
 */
package app.media.extractor;

import android.net.Uri;

import media.Extractor;
import media.FactoryDefaults;
import media.PivotHelper;

import subtitle.SubtitleParser;

import java.util.Map;

public final class ExtractorsFactory implements PivotHelper {
    @Override
    public final Extractor[] createExtractors() {
        // The class has no fields, so the result depends only on DefaultExtractors.
        return DefaultExtractors.createAll();
    }

    // The remaining methods delegate to the shared default implementations.
    @Override
    public PivotHelper setEnabled(boolean z) {
        return FactoryDefaults.applyEnabled(this, z);
    }

    @Override
    public PivotHelper withParserFactory(SubtitleParser.Factory factory) {
        return FactoryDefaults.applyParserFactory(this, factory);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The uri and map are passed on unchanged, together with this instance.
        return FactoryDefaults.createFor(this, uri, map);
    }
}
