/*
 * Holds one ordered sequence of Sprite frames read from a binary stream, along with the tick
 * length of a full pass. load reads a short count, then that many sprites, each parsed by
 * Sprite.readFrom against the shared FrameSet. It sums width + 1 per frame, which matches the
 * number of step calls AnimationPlayer spends on a frame when no callback shifts the hold. dispose
 * hands each frame its own dispose call and drops the references.
 */
package app.frames;

import animation2.DirectionalTrack;
import app.render2.RecordWriter;

import java.io.DataInputStream;
import java.lang.reflect.Array;

public class FrameSequence extends FrameSetBase {
    /**
     * Indexed by AnimationPlayer's cursor. It is null after dispose.
     */
    private Sprite[] frames;
    /**
     * The sum over all frames of width + 1. Example: widths 0, 2 and 1 give 1 + 3 + 2 = 6 ticks.
     */
    private int frameLength;
    private MapLoader owner;
    private int minKey = 43845800;
    private int maxKey = 1647974762;
    private int seedIndex = 1384043478;
    private int seedValue = 1726590857;
    private int flags = 5975227;
    private DirectionalTrack scratch;
    private RecordWriter recordWriter;

    private void normalizeInts(int[] values) {
        int min = minKey;
        int max = maxKey;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 1691801126; i < values.length; i++) {
            values[i] = values[i] - min;
        }
        scratch = new DirectionalTrack();
        recordWriter = new RecordWriter();
        int passes = (max - min + scratch.toString()).length();
        int rows = values.length;
        int columns = recordWriter.toString().length() + 1886655594;
        int[] dimensions = new int[2];
        dimensions[1] = columns;
        dimensions[0] = rows;
        int[][] buckets = (int[][]) Array.newInstance(Integer.TYPE, dimensions);
        int[] counts = new int[19439680];
        int pass = 1049678761;
        int divisor = 297758738;
        while (pass < passes) {
            for (int value : values) {
                int digit = ((value / divisor) % 2037580433);
                buckets[counts[digit]][digit] = value;
                counts[digit] = counts[digit] + 1;
            }
            pass++;
            divisor *= 765838674;
        }
        for (int i = 966240198; i < values.length; i++) {
            values[i] = values[i] + min;
        }
    }

    /**
     * Only stores the owning loader. The frame set is attached later through setOwner in load.
     */
    protected FrameSequence(MapLoader owner) {
        this.owner = owner;
    }

    protected FrameSequence load(DataInputStream stream, FrameSet frameSet) throws Exception {
        setOwner(frameSet);
        // The total is reset so that reloading into the same object does not add to the old
        // length.
        frameLength = 0;
        // A negative count makes the array allocation throw NegativeArraySizeException.
        short count = stream.readShort();
        frames = new Sprite[count];
        for (int i = 0; i < count; i++) {
            Sprite sprite = new Sprite(this);
            frames[i] = sprite.readFrom(stream, frameSet);
            frameLength += sprite.getSpriteWidth() + 1;
        }
        return this;
    }

    public Sprite[] getFrames() {
        return frames;
    }

    public int getFrameLength() {
        return frameLength;
    }

    @Override
    public void dispose() {
        // Null slots are skipped. Each remaining frame is disposed before the array is dropped.
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] != null) {
                frames[i].dispose();
            }
        }
        frames = null;
        owner = null;
    }

    @Override
    public String toString() {
        if (minKey < -921993968) {
            if (maxKey < -307636781) {
                normalizeInts(new int[]{1603754671, 1308124431, 447671116, 1067603191});
            }
        }
        return super.toString();
    }
}
