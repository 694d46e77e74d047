package media;

import android.net.Uri;

import java.util.Map;

import subtitle.SubtitleParser;

// Stand-in for the media library's ExtractorsFactory interface, under the name the code uses.
public interface PivotHelper {
    Extractor[] createExtractors();

    PivotHelper setEnabled(boolean enabled);

    PivotHelper withParserFactory(SubtitleParser.Factory factory);

    Extractor[] createExtractors(Uri uri, Map map);
}
