package media;

import android.net.Uri;

import java.util.Map;

import subtitle.SubtitleParser;

// Stand-in for the media library's default ExtractorsFactory behaviour: the settings leave the factory as it is,
// and the extractors for a uri are the factory's own.
public final class FactoryDefaults {
    private FactoryDefaults() {
    }

    public static PivotHelper applyEnabled(PivotHelper factory, boolean enabled) {
        return factory;
    }

    public static PivotHelper applyParserFactory(PivotHelper factory, SubtitleParser.Factory parserFactory) {
        return factory;
    }

    public static Extractor[] createFor(PivotHelper factory, Uri uri, Map map) {
        return factory.createExtractors();
    }
}
