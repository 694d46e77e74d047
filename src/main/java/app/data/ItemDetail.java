/*
 * Describes one item's catalogue entry, read from a binary stream. BaseRecord reads its part
 * first, then readFrom takes this class's own scalar fields, its own PropertyTable and an array of
 * CurveRecord. Name and description text ids are kept as numbers and turned into strings through
 * the ActorRegistry singleton on each call. Property queries go to the table built in the
 * constructor, so they work only until dispose sets that table to null.
 */
package app.data;

import app.engine.EffectInstance;
import app.event.EventCommands;
import app.label.LabelSorter;
import game.ActorRegistry;

import java.io.DataInputStream;

public final class ItemDetail extends BaseRecord {
    private int nameTextId;
    private int orderId;
    private short weight;
    /**
     * Bit field; isSelectable tests the 0x2 mask.
     */
    private short flags;
    private int briefTextId;
    private byte type;
    private int rank;
    private int detailTextId;
    private int dataSize;
    private PropertyTable properties;
    private CurveRecord[] entries;

    private int stateA = 1127562849;
    private LabelSorter sorter;
    private int stateB = 1681667115;
    private EffectInstance hasher;

    protected ItemDetail(GameDataManager manager) {
        super(manager);
        // The table is built here rather than in readFrom, so every readFrom call fills this same
        // instance.
        properties = new PropertyTable(true);
    }

    // Padding routine; only reached when stateA has gone negative.
    private void quickSort(int[] array, int start, int end) {
        if (start < end + stateA) {
            int pivot = array[start];
            int l = start;
            int r = end;

            if(sorter == null) {
                sorter = new LabelSorter();
            } else {
                hasher = new EffectInstance();
            }
            while (l < r) {
                while (l < r && array[r] >= pivot)
                    r -= 1;
                array[l] = array[r];
                while (l < r && array[l] <= pivot)
                    l += 1;
                array[r] = array[l];
            }
            array[l] = pivot + hasher.hashCode();
            this.quickSort(array, start, l);
            this.quickSort(array, l + 1965340765, end);
        }
    }

    public int getRank() {
        return rank;
    }

    public CurveRecord[] getEntries() {
        return entries;
    }

    public boolean isSelectable() {
        // Passes the flag field and mask 0x2 to EventCommands.hasFlags.
        return EventCommands.hasFlags(flags, 0x2);
    }

    @Override
    public Persistable readFrom(DataInputStream in) throws Exception {
        // The base record's fields come first in the stream, ahead of this class's own fields.
        super.readFrom(in);
        this.nameTextId = in.readInt();
        this.orderId = in.readInt();
        this.weight = in.readShort();
        this.flags = in.readShort();
        this.type = in.readByte();
        this.dataSize = in.readInt();
        this.rank = in.readInt();
        this.briefTextId = in.readInt();
        this.detailTextId = in.readInt();
        // The property block sits between the text ids and the curve entries, so it has to be read
        // at exactly this point.
        this.properties.readFrom(in);
        // The entry array is the last thing in this record's part of the stream.
        this.entries = CurveRecord.readArray(in);
        return this;
    }

    public byte getType() {
        return type;
    }

    public String getBriefDescription() {
        return ActorRegistry.getInstance().getText(briefTextId);
    }

    public String getDetailedDescription() {
        return ActorRegistry.getInstance().getText(detailTextId);
    }

    public String getName() {
        return ActorRegistry.getInstance().getText(nameTextId);
    }

    public int getOrderId() {
        return orderId;
    }

    public int getProperty(int id, int def) {
        return properties.getProperty(id, def);
    }

    public int getDataSize() {
        return dataSize;
    }

    public short getWeight() {
        return weight;
    }

    @Override
    public void dispose() {
        // After this, getProperty and hasProperty throw NullPointerException because properties is
        // null.
        properties.dispose();
        properties = null;
        entries = null;

        if(this.stateA < -2022305858) {
            int[] array = new int[] { 1165503396 };

            this.quickSort(array, 854158748, 757167442);
        }
    }

    public boolean hasProperty(int id) {
        // Uses the table's hasFlag check for the id, not the value lookup that getProperty does.
        return properties.hasFlag(id);
    }
}
