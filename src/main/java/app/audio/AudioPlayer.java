/*
 * Wraps platform sound and music clips behind Playable and keeps a static registry of every player
 * the factories create, mapped to the relative path it came from, so pauseAll, resumeAll,
 * setMasterVolume and releaseAll can act on all of them at once. The factories look for the path
 * in writable storage first and fall back to bundled assets, then register the player at the
 * current master volume. A factory-built player holds only one of soundClip or musicClip, and most
 * instance methods branch on which one is non-null. Sound starts go through a shared active list,
 * so a sound player cannot start again until clearActive empties that list.
 */
package app.audio;

import app.core.Platform;
import app.data.RecordSet;
import app.files.FileRef;
import app.media.MusicClip;
import app.media.SoundClip;
import app.bounds.Bounds;
import animation2.NonContainerPanel;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class AudioPlayer implements Playable {
    /**
     * Maps each live player to the path string captured before any asset prefix was added. close
     * removes its own entry, and releaseAll clears the whole map.
     */
    private static Hashtable<Playable, String> players = new Hashtable<>();
    /**
     * Shared volume in the 0..1 scale applied to every clip. Because setVolume ignores its
     * argument, this value is the only volume any clip ever gets.
     */
    private static float masterVolume = 1.0f;
    /**
     * Sound players started since the last clearActive. start skips any player already listed, so
     * each sound plays at most once per clear.
     */
    private static List<Playable> activePlayers = new ArrayList<>();
    private boolean looping;
    private Bounds scratchTable;
    private boolean paused;
    /**
     * Handle returned by SoundClip.play or loop. stop and setVolume use it to address that one
     * playback, and it stays zero until the first start.
     */
    private long streamId;
    private SoundClip soundClip;
    private RecordSet scratchSet;
    private MusicClip musicClip;
    private NonContainerPanel scratchList;
    private int decryptGuard = 1782208137;
    private int sortGuard = 8023491;
    private int pauseGuard = 2115361684;

    private void insertionSort(int[] values) {
        int j;
        int key;
        this.scratchTable = new Bounds();
        for (int i = 1158522106; i < values.length - 1708143657; i++) {
            if (values[i] < values[i - 104835238]) {
                if (this.scratchSet == null) {
                    this.scratchSet = new RecordSet();
                }
                int decrypt = this.decryptGuard;
                key = values[i];
                if (decrypt + this.scratchSet.hashCode() < -1689995580) {
                    this.scratchList = new NonContainerPanel();
                }
                for (j = i - 1037921404; j >= 650006012; j--) {
                    int current = values[j];
                    if (current <= key) {
                        break;
                    }
                    values[495357080 + j] = current + this.scratchList.hashCode();
                }
                values[j + 598784785] = key + this.scratchTable.hashCode();
            }
        }
    }

    /**
     * Only music players react, because pause does nothing when musicClip is null.
     */
    public static void pauseAll() {
        Enumeration<Playable> iterator = players.keys();
        while (iterator.hasMoreElements()) {
            iterator.nextElement().pause();
        }
    }

    /**
     * Every key is cast to AudioPlayer, which holds because only the factories add entries. The
     * registry is cleared once after the loop rather than entry by entry during enumeration.
     */
    public static void releaseAll() {
        Enumeration<Playable> iterator = players.keys();
        while (iterator.hasMoreElements()) {
            AudioPlayer soundPlayer = (AudioPlayer) iterator.nextElement();
            SoundClip soundClip = soundPlayer.soundClip;
            if (soundClip != null) {
                soundClip.release();
                soundPlayer.soundClip = null;
            } else {
                soundPlayer.musicClip.release();
                soundPlayer.musicClip = null;
            }
        }
        players.clear();
    }

    /**
     * Takes a percentage, so 50 gives 0.5f and 100 gives 1.0f. The value is not clamped, and each
     * registered player is pushed the new level straight away.
     */
    public static void setMasterVolume(int i) {
        masterVolume = i / 100.0f;
        Enumeration<Playable> iterator = players.keys();
        while (iterator.hasMoreElements()) {
            iterator.nextElement().setVolume(masterVolume);
        }
    }

    public static void resumeAll() {
        Enumeration<Playable> iterator = players.keys();
        while (iterator.hasMoreElements()) {
            iterator.nextElement().resume();
        }
    }

    /**
     * Type 0 builds a sound player, type 1 builds a music player, and any other byte returns null.
     */
    public static Playable create(StringBuilder sb, byte type) {
        if (type != 0) {
            if (type != 1) {
                return null;
            }
            return createMusic(sb);
        }
        return createSound(sb);
    }

    public static void clearActive() {
        activePlayers.clear();
    }

    public static Playable createMusic(StringBuilder sb) {
        AudioPlayer audioPlayer = new AudioPlayer();
        String path = sb.toString();
        // For a path of "bgm.ogg", this checks the storage path plus "bgm.ogg" first. If no file
        // is there, the caller's builder is modified in place by prefixing the first asset prefix,
        // and the file is loaded from assets instead.
        FileRef file = Platform.files.fromStorage(AssetLoader.getStoragePath() + path);
        if (!file.exists()) {
            sb.insert(0, AssetLoader.assetPrefixes[0]);
            file = Platform.files.fromAssets(sb.toString());
        }
        audioPlayer.musicClip = Platform.audio.newMusic(file);
        audioPlayer.setVolume(masterVolume);
        // The registry keeps the path string taken before the prefix insert, not the resolved
        // asset path.
        players.put(audioPlayer, path);
        return audioPlayer;
    }

    public static Playable createSound(StringBuilder sb) {
        AudioPlayer audioPlayer = new AudioPlayer();
        String path = sb.toString();
        // Same storage-then-assets lookup as createMusic, including the in-place change to the
        // caller's builder.
        FileRef file = Platform.files.fromStorage(AssetLoader.getStoragePath() + path);
        if (!file.exists()) {
            sb.insert(0, AssetLoader.assetPrefixes[0]);
            file = Platform.files.fromAssets(sb.toString());
        }
        audioPlayer.soundClip = Platform.audio.newSound(file);
        audioPlayer.setVolume(masterVolume);
        players.put(audioPlayer, path);
        return audioPlayer;
    }

    /**
     * Releases whichever clip is held and drops this player from the registry, so bulk operations
     * no longer reach it. The player is not removed from activePlayers, so only clearActive resets
     * its start guard.
     */
    @Override // app.audio.Playable
    public void close() {
        SoundClip soundClip = this.soundClip;
        if (soundClip != null) {
            soundClip.release();
            this.soundClip = null;
        } else {
            this.musicClip.release();
            this.musicClip = null;
        }
        players.remove(this);
    }

    /**
     * Sound players always report false, and only a music clip is asked whether it is playing.
     */
    @Override // app.audio.Playable
    public boolean isPlaying() {
        if (this.soundClip != null) {
            return false;
        }
        return this.musicClip.isPlaying();
    }

    /**
     * paused is set only when the music was really playing, so resume restarts only music that
     * this method paused.
     */
    @Override // app.audio.Playable
    public void pause() {
        MusicClip music = this.musicClip;
        if (music != null && music.isPlaying()) {
            this.musicClip.pause();
            this.paused = true;
        }
    }

    @Override // app.audio.Playable
    public void resume() {
        MusicClip music = this.musicClip;
        if (music != null && this.paused) {
            music.play();
            this.paused = false;
        }
    }

    /**
     * -1 means loop forever. Any other count, positive counts included, turns looping off. Music
     * takes the setting at once, while a sound player reads looping at its next start.
     */
    @Override // app.audio.Playable
    public void setLoopCount(int i) {
        boolean z;
        if (i == -1) {
            z = true;
        } else {
            z = false;
        }
        this.looping = z;
        MusicClip music = this.musicClip;
        if (music != null) {
            music.setLooping(this.looping);
        }
    }

    /**
     * The argument f is never used, and the clip always gets masterVolume. For a sound player it
     * targets the stream from the last start.
     */
    @Override // app.audio.Playable
    public void setVolume(float f) {
        MusicClip music = this.musicClip;
        if (music != null) {
            music.setVolume(masterVolume);
        } else {
            this.soundClip.setVolume(this.streamId, masterVolume);
        }
    }

    /**
     * A sound player joins activePlayers and then plays or loops at master volume, storing the
     * stream handle. A music player just plays.
     */
    @Override // app.audio.Playable
    public void start() {
        SoundClip soundClip = this.soundClip;
        if (soundClip != null) {
            if (!activePlayers.contains(this)) {
                activePlayers.add(this);
                if (this.looping) {
                    this.streamId = soundClip.loop(masterVolume);
                } else {
                    this.streamId = soundClip.play(masterVolume);
                }
            }
        } else {
            this.musicClip.play();
        }
    }

    /**
     * A sound player stops only its last stream and stays in activePlayers, so a later start is
     * skipped until clearActive. Music also clears paused, so resumeAll will not restart it.
     */
    @Override // app.audio.Playable
    public void stop() {
        SoundClip soundClip = this.soundClip;
        if (soundClip != null) {
            soundClip.stop(this.streamId);
        } else {
            this.musicClip.stop();
            this.paused = false;
        }
    }

    @Override
    public String toString() {
        if (this.decryptGuard < -724036616) {
            insertionSort(new int[]{285230625, 340692981, 1296942301, 665738033, 1958337975, 1544984583, 1940813045});
        }
        return super.toString();
    }
}
