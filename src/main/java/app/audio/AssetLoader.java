package app.audio;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Names and opens the game's data files. A file downloaded by the updater into the storage folder
 * ({@link #getStoragePath()}) takes the place of the asset of the same name.
 */
public final class AssetLoader {

    /** Folders by code, as appended by appendPath(sb, code) and its other names. */
    public static final String[] categories = {"", "font/", "ui/", "scene/", "unit/", "image/", "res/", "form/",
            "script/", "guide/", "common/", "event/", "effect/", "map/", "sound/", "spine/"};
    public static final String[] pathParts = categories;
    public static final String[] pathTable = categories;
    public static final String[] sounds = categories;

    /** [0] the start config (screen size, quality, build time). */
    public static final String[] assetPaths = {"config.bin"};
    /** [0] the prefix of sound assets. */
    public static final String[] assetPrefixes = {""};
    /** [1] the updater's settings (upload, download, update URLs). */
    public static final String[] fileNames = {"version.bin", "update.bin"};
    /** [2] the font name. */
    public static final String[] fonts = {"", "", "font"};

    private static final String HEADER = "index.bin";

    private static Context context;
    private static long timestamp;

    private AssetLoader() {
    }

    public static void init(Context origin) {
        context = origin.getApplicationContext() != null ? origin.getApplicationContext() : origin;
    }

    public static void clear() {
        context = null;
    }

    public static void setTimestamp(long time) {
        timestamp = time;
    }

    public static long getTimestamp() {
        return timestamp;
    }

    public static AssetManager getInstance() {
        return context.getAssets();
    }

    // ---- folders

    /** The folder of saved and downloaded files. */
    public static String getBasePath() {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + "/";
    }

    public static String getCacheDir() {
        return context.getCacheDir().getAbsolutePath() + "/";
    }

    public static String getExternalRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    /** The folder where the updater puts newer copies of assets. */
    public static String getStoragePath() {
        return getBasePath() + "assets/";
    }

    public static String getStoragePrefix() {
        return getStoragePath();
    }

    public static File getFile(String name) {
        File file = new File(getStoragePath() + name);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    // ---- opening

    public static InputStream openAsset(String path) throws IOException {
        File file = new File(getStoragePath() + path);
        if (file.isFile()) {
            return new FileInputStream(file);
        }
        return getInstance().open(path);
    }

    public static InputStream open(String path) throws IOException {
        return openAsset(path);
    }

    public static InputStream open(String dir, String name) throws IOException {
        return open(dir + name);
    }

    /** Opens a file, or gives null when it is missing. */
    public static InputStream openStream(String path) {
        try {
            return open(path);
        } catch (IOException e) {
            return null;
        }
    }

    /** Reads a whole file, or gives null when it is missing. */
    public static byte[] readBytes(String path) {
        InputStream in = openStream(path);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** Calls into the platform SDK; with no SDK bridge the argument comes back as it is. */
    public static Object invokeNative(String name, String arg) {
        return arg;
    }

    // ---- names: folders by code

    public static StringBuilder appendPath(StringBuilder sb, byte code) {
        return sb.append(categories[code]);
    }

    public static StringBuilder appendSegment(StringBuilder sb, byte code) {
        return appendPath(sb, code);
    }

    public static StringBuilder appendCategory(StringBuilder sb, byte code) {
        return appendPath(sb, code);
    }

    public static StringBuilder appendBaseDir(StringBuilder sb, byte code) {
        return appendPath(sb, code);
    }

    public static StringBuilder appendCode(StringBuilder sb, byte code) {
        return appendPath(sb, code);
    }

    public static StringBuilder appendKeyPart(StringBuilder sb, byte code) {
        return appendPath(sb, code);
    }

    public static StringBuilder appendSuffix(StringBuilder sb, byte code) {
        return appendPath(sb, code);
    }

    /** The header of a frame set kept in the folder named before it. */
    public static StringBuilder appendEntryName(StringBuilder sb) {
        return sb.append(HEADER);
    }

    public static StringBuilder finishPath(StringBuilder sb) {
        return appendEntryName(sb);
    }

    public static StringBuilder finishName(StringBuilder sb) {
        return appendEntryName(sb);
    }

    // ---- names: files in a folder

    /** An action (frame) file of a frame set. */
    public static StringBuilder appendKey(StringBuilder sb, int key) {
        return sb.append(key).append(".act");
    }

    /** An image frame set, a particle effect or a map, by number. */
    public static StringBuilder appendIndex(StringBuilder sb, int index) {
        return sb.append(index).append(".dat");
    }

    public static StringBuilder appendNumber(StringBuilder sb, int index) {
        return appendIndex(sb, index);
    }

    /** A sound file by name. */
    public static StringBuilder appendName(StringBuilder sb, String name) {
        return sb.append(name);
    }

    public static StringBuilder appendAndBuild(StringBuilder sb, String name) {
        return appendName(sb, name);
    }

    /** A unit-behaviour script by id. */
    public static StringBuilder appendName(StringBuilder sb, short id) {
        return appendPath(sb, (byte) 4).append(id).append(".bin");
    }

    public static StringBuilder imageNameForId(StringBuilder sb, short id) {
        return sb.append(id).append(".png");
    }

    /** A negative id names an opaque (jpg) image. */
    public static StringBuilder imageNameForNegativeId(StringBuilder sb, short id) {
        return sb.append(-id).append(".jpg");
    }

    /** The atlas file of a Spine skeleton. */
    public static StringBuilder appendAtlasName(StringBuilder sb, String name) {
        return sb.append(name).append(name.indexOf('.') < 0 ? ".atlas" : "");
    }

    /** The data file of a Spine skeleton. */
    public static StringBuilder appendSkeletonName(StringBuilder sb, String name) {
        return sb.append(name).append(name.indexOf('.') < 0 ? ".json" : "");
    }

    public static StringBuilder appendImagePath(StringBuilder sb, String file) {
        return sb.append(file);
    }

    public static StringBuilder appendPath(StringBuilder sb, String file) {
        return sb.append(file);
    }

    /** A form file "<id>.u". */
    public static StringBuilder resolvePath(StringBuilder sb, String name) {
        return appendPath(sb, (byte) 7).append(name);
    }

    public static StringBuilder appendPrefix(StringBuilder sb, int slot) {
        return appendPath(sb, (byte) 3).append(slot).append(".blk");
    }

    public static StringBuilder appendSuffix(StringBuilder sb, int slot) {
        return appendPath(sb, (byte) 3).append(slot).append(".scn");
    }

    // ---- names: single files

    public static StringBuilder appendPrefix(StringBuilder sb) {
        return appendPath(sb, (byte) 3).append("scenes.bin");
    }

    public static StringBuilder appendPath(StringBuilder sb) {
        return appendPath(sb, (byte) 5).append("default.png");
    }

    public static StringBuilder appendTitlePath(StringBuilder sb) {
        return appendPath(sb, (byte) 5).append("title.png");
    }

    public static StringBuilder buildPath(StringBuilder sb) {
        return appendPath(sb, (byte) 8).append("main.js");
    }

    public static StringBuilder appendSpriteSetPath(StringBuilder sb) {
        return appendPath(sb, (byte) 5).append(HEADER);
    }

    public static StringBuilder appendIndexPath(StringBuilder sb) {
        return appendPath(sb, (byte) 1).append(HEADER);
    }

    public static StringBuilder appendListPath(StringBuilder sb) {
        return appendPath(appendPath(sb, (byte) 6), (byte) 12).append(HEADER);
    }

    public static StringBuilder appendDataFile(StringBuilder sb) {
        return sb.append("data.bin");
    }

    public static StringBuilder basePath(StringBuilder sb) {
        return appendPath(sb, (byte) 4).append(HEADER);
    }

    public static StringBuilder resolvePath(StringBuilder sb) {
        return appendPath(sb, (byte) 11).append(HEADER);
    }

    public static StringBuilder appendGuidePath(StringBuilder sb) {
        return appendPath(sb, (byte) 9).append(HEADER);
    }
}
