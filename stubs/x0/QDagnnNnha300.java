// Stand-in for libGDX's FileHandle under its scrambled name x0.QDagnnNnha300: reads for real, internal files
// from the app's assets (s0.Gdx.EMY356's AssetManager), the others from the file system.
package x0;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import s0.DHu306;

public class QDagnnNnha300 {
	protected File file;
	protected DHu306.QDagnnNnha300 type;

	public QDagnnNnha300(File file, DHu306.QDagnnNnha300 type) {
		this.file = file;
		this.type = type;
	}

	private String assetPath() {
		return file.getPath().replace('\\', '/');
	}

	/** The file on disk (external and local paths resolved against their roots). */
	public File file() {
		if (type == DHu306.QDagnnNnha300.External) {
			return new File(Environment.getExternalStorageDirectory(), file.getPath());
		}
		if (type == DHu306.QDagnnNnha300.Local) {
			return new File(s0.Gdx.EMY356.getLocalStoragePath(), file.getPath());
		}
		return file;
	}

	/** exists() */
	public boolean zR6354() {
		if (type == DHu306.QDagnnNnha300.Internal) {
			try {
				s0.Gdx.EMY356.assets().open(assetPath()).close();
				return true;
			} catch (Exception e) {
				try {
					String[] list = s0.Gdx.EMY356.assets().list(assetPath());
					return list != null && list.length > 0;
				} catch (Exception ignored) {
					return false;
				}
			}
		}
		return file().exists();
	}

	public InputStream read() {
		try {
			if (type == DHu306.QDagnnNnha300.Internal) {
				return s0.Gdx.EMY356.assets().open(assetPath());
			}
			return new FileInputStream(file());
		} catch (IOException e) {
			throw new RuntimeException("File not found: " + file + " (" + type + ")", e);
		}
	}

	public byte[] readBytes() {
		InputStream in = read();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException("Error reading file: " + file, e);
		} finally {
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
	}

	/** A file beside this one, of the same type. */
	public QDagnnNnha300 sibling(String name) {
		File parent = file.getParentFile();
		return new QDagnnNnha300(parent == null ? new File(name) : new File(parent, name), type);
	}

	public String name() {
		return file.getName();
	}
}
