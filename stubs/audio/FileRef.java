// Stand-in for libGDX's Android file handle as app.render.PortraitRenderer names it (audio.FileRef): an
// x0.QDagnnNnha300 file handle that can be pointed at another file.
package audio;

import java.io.File;

import s0.DHu306;

public class FileRef extends x0.QDagnnNnha300 {
	public FileRef(File file, DHu306.QDagnnNnha300 type) {
		super(file, type);
	}

	public boolean exists() {
		return zR6354();
	}

	public void setFile(File file, DHu306.QDagnnNnha300 type) {
		this.file = file;
		this.type = type;
	}
}
