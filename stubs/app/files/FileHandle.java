// Stand-in for libGDX's FileHandle as the base of app.audio.AssetFileHandle (app.files.FileHandle): the file
// system part; AssetFileHandle reads internal files from the assets itself.
package app.files;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.core.FileOrigin.FileType;

public class FileHandle {
	protected File file;
	protected FileType type;

	protected FileHandle() {
	}

	public File getLocalFile() {
		if (type == FileType.External) {
			return new File(Environment.getExternalStorageDirectory(), file.getPath());
		}
		return file;
	}

	public boolean exists() {
		return getLocalFile().exists();
	}

	public long getLength() {
		return getLocalFile().length();
	}

	public InputStream openStream() {
		try {
			return new FileInputStream(getLocalFile());
		} catch (IOException e) {
			throw new RuntimeException("Error reading file: " + file + " (" + type + ")", e);
		}
	}

	public FileHandle getParent() {
		FileHandle parent = new FileHandle();
		parent.file = file.getParentFile() == null ? new File("") : file.getParentFile();
		parent.type = type;
		return parent;
	}

	public FileHandle resolve(String fileName) {
		FileHandle child = new FileHandle();
		child.file = new File(file, fileName);
		child.type = type;
		return child;
	}
}
