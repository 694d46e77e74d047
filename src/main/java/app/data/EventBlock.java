/*
 * Holds eight event entries, each paired with two range shorts and two offset shorts, all filled
 * in one pass by readFrom. GameDataManager reads these blocks as table 15 and walks all eight
 * entries of each to collect target ids.
 */
package app.data;

import java.io.DataInputStream;

public final class EventBlock implements Persistable
{
    private GameDataManager owner;
    private EventEntry[] entries;
    private short[][] ranges;
    private short[][] offsets;

    protected EventBlock(GameDataManager og)
    {
        owner = og;
        // Eight slots, matching the eight rows of ranges and offsets, so one index addresses an
        // entry together with its ranges and offsets.
        entries = new EventEntry[3+(2+3)];
        ranges = new short[8 ][3-1];
        offsets = new short[8 ][3-1];
    }

    @Override
    public String toString()
    {
        return super.toString();
    }

    @Override
    public Persistable readFrom(DataInputStream dis) throws Exception
    {
        // For each entry the stream holds the entry's own data, then range 0, range 1, offset 0
        // and offset 1, in that order.
        for (int i = 0; i < (entries.length); i++) {
            entries[i] = new EventEntry(owner);
            entries[i].readFrom(dis);
            ranges[i][1-1] = dis.readShort();
            ranges[i][3-2] = dis.readShort();
            offsets[i][2-2] = dis.readShort();
            offsets[i][3-2] = dis.readShort();
        }

        return this;
    }

    @Override
    public void dispose() {
        owner = null;
        // Expects readFrom to have filled every slot, since a null entry here throws
        // NullPointerException.
        for (int i = 0; i < (entries.length); i++) {
            entries[i].dispose();
            entries[i] = null;
            ranges[i] = null;
            offsets[i] = null;
        }

        entries = null;
        ranges = null;
        offsets = null;
    }

    public EventEntry getEntry(int index)
    {
        return entries[index];
    }

    /**
     * Returns the stored two-element array itself, so writes by the caller change the block; page
     * runs 0 to 7.
     */
    public short[] getRanges(int page)
    {
        return ranges[page];
    }

    public short[] getOffsets(int page) {
        return offsets[page];
    }
}
