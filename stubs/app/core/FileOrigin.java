// Stand-in for libGDX's Files.FileType as app.audio.AssetFileHandle names it (app.core.FileOrigin.FileType).
package app.core;

public interface FileOrigin {
	enum FileType {
		Classpath, Internal, External, Absolute, Local
	}
}
