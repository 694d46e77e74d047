// Stand-in for libGDX's Files (Gdx.files) under its scrambled name s0.DHu306, with the file-type enum
// (QDagnnNnha300 = FileType). One object serves every name the game calls it by (s0.Gdx.EMY356, core.Gdx.files,
// app.core.Gdx.files, app.core.Platform.files): internal files are the app's assets (AssetManager), absolute
// and external ones the file system, local ones the app's files directory.
package s0;

import android.content.res.AssetManager;

import java.io.File;

public class DHu306 {
	private final AssetManager assets;
	private final File localRoot;

	public DHu306(AssetManager assets, File localRoot) {
		this.assets = assets;
		this.localRoot = localRoot;
	}

	public AssetManager assets() {
		return assets;
	}

	/** internal(path) */
	public x0.QDagnnNnha300 tOY352(String path) {
		return new x0.QDagnnNnha300(new File(path), QDagnnNnha300.Internal);
	}

	/** absolute(path); a relative path is taken as external (below the external storage root). */
	public x0.QDagnnNnha300 ba0355(String path) {
		return new x0.QDagnnNnha300(new File(path), path.startsWith("/") ? QDagnnNnha300.Absolute : QDagnnNnha300.External);
	}

	public files.FileRef internal(String path) {
		return new files.FileRef(new File(path), QDagnnNnha300.Internal);
	}

	public app.files.FileRef fromStorage(String path) {
		return new app.files.FileRef(new File(path), path.startsWith("/") ? QDagnnNnha300.Absolute : QDagnnNnha300.External);
	}

	public app.files.FileRef fromAssets(String path) {
		return new app.files.FileRef(new File(path), QDagnnNnha300.Internal);
	}

	public String getLocalStoragePath() {
		return localRoot.getAbsolutePath() + "/";
	}

	/** FileType */
	public enum QDagnnNnha300 {
		Classpath, Internal, External, Absolute, Local
	}
}
