package subtitle;

// Stand-in for the media library's SubtitleParser; only its Factory type is named by the code.
public interface SubtitleParser {
    interface Factory {
    }
}
