// Stand-in for libGDX's FileHandle as app.webview.Controller names it (files.FileRef, from core.Gdx.files).
package files;

import java.io.File;

import s0.DHu306;

public class FileRef extends x0.QDagnnNnha300 {
	public FileRef(File file, DHu306.QDagnnNnha300 type) {
		super(file, type);
	}

	public boolean exists() {
		return zR6354();
	}
}
