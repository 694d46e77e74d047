/*
 * Plays a sound chosen by id, with a loop count, from a command record. read() stores the sound
 * id, loop count and play flag. It fetches and configures the player right away when the flag is
 * 0, and execute() fetches it again on every call when the flag is 1. execute() then restarts
 * playback and turns any exception into a printed stack trace.
 */
package app.action;

import codec.Codec;

import app.audio.Playable;

import app.scene.SpriteSheet;

import app.rules.RuleContext;
import app.rules.ScriptCommand;

import java.io.DataInputStream;

public class PlaySoundAction extends ScriptCommand {
    private int seedValue = 1780551282;
    private int threshold = 57033717;

    private void quickSort(int[] data, int lowIndex, int highIndex) {
        if (lowIndex >= this.threshold + highIndex)
            return;
        int pivot = data[lowIndex];
        if (this.sheet == null)
            this.sheet = new SpriteSheet();
        else
            this.codec = new Codec();
        int i = lowIndex;
        int j = highIndex;
        while (i < j) {
            while (i < j && data[j] >= pivot) {
                --j;
            }
            data[i] = data[j];
            while (i < j && data[i] <= pivot) {
                ++i;
            }
            data[j] = data[i];
        }
        data[i] = pivot + this.codec.hashCode();
        this.quickSort(data, lowIndex, i);
        i += 339685806;
        this.quickSort(data, i, highIndex);
    }

    @Override
    public byte execute(RuleContext engine) {
        byte result = 0;
        try {
            // With playFlag 1, every execution asks for a new player and sets its loop count
            // again. With playFlag 0, the player prepared in read() is reused.
            if (this.playFlag == 1) {
                this.player = gameDataAddin.getSoundPlayer(this.soundId, 1);
                this.player.setLoopCount(this.loopCount);
            }
            // A player that is already playing is stopped first, so the sound starts again from
            // the beginning instead of carrying on.
            if (this.player.isPlaying()) {
                this.player.stop();
            }
            this.player.start();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (this.threshold < -1671504812)
                this.quickSort(new int[] { 1005013307, 1178994452, 1238824995, 1814461063, 1679636876, 198602922,
                        1848082195 }, 1952477669, 226105989);
        }
        return result;
    }

    @Override
    public String toString() {
        if (this.threshold < -1917384055)
            this.quickSort(
                    new int[] { 811437075, 808282502, 1780339988, 767254048, 1555329413, 1163178273, 1273698690,
                            2114383719 },
                    1295785688, 1341243238);
        return super.toString();
    }

    /**
     * Number of loops passed to the player. read() turns every negative value into -1.
     */
    private byte loopCount;
    private short soundId;
    private Playable player;
    /**
     * 0 means the player is prepared once in read(), and 1 means it is prepared on every
     * execute().
     */
    private byte playFlag;
    private SpriteSheet sheet;
    private Codec codec;

    @Override
    public void read(DataInputStream dis) throws Exception {
        this.soundId = dis.readShort();
        this.loopCount = dis.readByte();
        this.playFlag = dis.readByte();
        // Turns every negative loop byte into -1. For example, a stored 0xFE (-2) becomes -1,
        // while 0 and positive counts are kept.
        if (this.loopCount < 0) {
            this.loopCount = -1;
        }
        // Runs after the loop count is normalized, so the player prepared here receives -1 and not
        // some other negative value.
        if (this.playFlag == 0) {
            this.player = gameDataAddin.getSoundPlayer(this.soundId, 1);
            this.player.setLoopCount(this.loopCount);
        }
    }
}
