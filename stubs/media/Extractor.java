package media;

// Stand-in for the media library's Extractor (a container-format parser); this build has none, and no member is called.
public interface Extractor {
}
