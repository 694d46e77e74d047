package app.media.extractor;

import media.Extractor;

// Stand-in for the media library's default extractor set: this build carries no container parsers.
final class DefaultExtractors {
    private DefaultExtractors() {
    }

    static Extractor[] createAll() {
        return new Extractor[0];
    }
}
