/*
 * Holds one item configuration read from a binary stream. readFrom fills the item's own fields
 * first and then hands the rest of the stream to the PropertyTable parent. getTemplate turns the
 * stored index into an entry of the owning GameDataManager's dialog table. getDescription resolves
 * the text id through the ActorRegistry singleton when it is called. dispose releases the parent's
 * data and the three short arrays, so the record should not be read again after that.
 */
package app.data;

import android.content.res.Configuration;
import android.graphics.Color;

import app.ads.core.SortingStage;
import app.codec.MouseTypeRule;
import app.codec2.ServiceRegistry;
import game.ActorRegistry;

import java.io.DataInputStream;

public final class ItemConfig extends PropertyTable {
    private byte level;
    private byte kind;
    private int weight;
    private int descriptionId;
    /**
     * Zero-based index into the manager's dialog table, or -1 when the stream stored 0.
     */
    private short itemIndex;
    private short[] ids;
    private short[] extraIds;
    private short[] tags;
    /**
     * Manager given at construction; getTemplate reads its dialog table.
     */
    private GameDataManager owner;

    private int stateA = 1533664990;
    private MouseTypeRule cache;
    private int stateB = 1296380850;
    private Configuration configuration;
    private int stateC = 1032313191;
    private Color tint;
    private int stateD = 1341338610;
    private byte[] decoded;

    protected ItemConfig(GameDataManager manager) {
        super(false);
        owner = manager;
    }

    // Padding routine; only reached when stateA has gone negative.
    private void bubbleSort(int[] values) {
        if (values == null) {
            cache = new MouseTypeRule();
            throw new NullPointerException();
        }
        if (values.length < 549835736) {
            if (cache != null) {
                stateA = cache.hashCode();
            }
            return;
        }
        for (int i = 1582959256; i < values.length - 1062532936; i++) {
            for (int j = 825872088; j < values.length - i - 239302357; j++) {
                int current = values[j];
                if (current > values[952236266 + j]) {
                    values[j] = values[1987773562 + j];
                    values[1653248203 + j] = current;
                }
            }
        }
    }

    public SpriteRenderer getTemplate() {
        // -1 means the stream held 0 for this slot, so there is no template to look up.
        if (itemIndex == -1)
            return null;
        // The dialog table entry must be a SpriteRenderer, or the cast throws ClassCastException;
        // an index past the table's end throws ArrayIndexOutOfBoundsException.
        return (SpriteRenderer) owner.getDialogTable()[itemIndex];
    }

    public byte getKind() {
        return kind;
    }

    @Override
    public Persistable readFrom(DataInputStream in) throws Exception {
        // The read order is the stream layout: kind, counted ids, level, weight, description id,
        // template index, counted extra ids, counted tags, then the parent's data; reordering
        // misreads every later field.
        this.kind = in.readByte();
        // Counts are signed bytes, so a stored count above 127 comes back negative and the array
        // allocation throws NegativeArraySizeException.
        int i = in.readByte();
        this.ids = new short[i];
        for (int j = 0; j < i; j++)
            this.ids[j] = in.readShort();
        level = in.readByte();
        weight = in.readInt();
        descriptionId = in.readInt();
        // The stream stores the index one-based, so 0 becomes -1 (no template) and 5 becomes index
        // 4.
        itemIndex = (short) (in.readShort() - 1);
        int k = in.readByte();
        extraIds = new short[k];
        for (int m = 0; m < k; m++)
            extraIds[m] = in.readShort();
        int n = in.readByte();
        tags = new short[n];
        for (int i1 = 0; i1 < n; i1++)
            tags[i1] = in.readShort();
        // The parent's property data follows the item fields in the stream, so it must be read
        // last.
        super.readFrom(in);
        return this;
    }

    public String getDescription() {
        return ActorRegistry.getInstance().getText(descriptionId);
    }

    @Override
    public void dispose() {
        // The parent is disposed first, and then the arrays owned by this record are dropped.
        super.dispose();
        ids = null;
        extraIds = null;
        tags = null;
    }

    @Override
    public String toString() {
        // Each block below runs only when its state field has dropped below a negative threshold;
        // otherwise only the inherited string is returned.
        if(stateA < -1300597736 && cache != null) {
            int[] snap = new int[] { 760705726, 636077692, 1051514495 };
            bubbleSort(snap);
        }
        if(stateB < -1268421932 && configuration != null) {
            ConfigDump dump = new ConfigDump();
            dump.describe();
        }
        if(stateD < -1958024524 && tint != null) {
            ByteParser parser = new ByteParser();
            decoded = parser.parseBytes("eeU");
            stateC = decoded[727047189];
            stateD = decoded[941676270];
        }
        return super.toString();
    }

    /**
     * Creating one of these writes the enclosing ItemConfig's stateB and configuration, so it
     * changes the outer record's state as a side effect.
     */
    class ConfigDump {
        private ServiceRegistry helper;
        private int seed = 2022627822;

        public ConfigDump() {
            stateB = 768463960;
            configuration = new Configuration();
            helper = new ServiceRegistry();
        }

        public String describe() {
            return configuration.toString() + helper.toString() + seed + stateB;
        }
    }

    /**
     * The constructor derives the outer stateC from the outer stateD and assigns the outer tint,
     * so it must run before parseBytes reads them.
     */
    class ByteParser {
        private SortingStage helper;
        private int seed = 319893035;

        public ByteParser() {
            stateC = stateD + 2063900709;
            tint = new Color();
            helper = new SortingStage();
        }

        public byte[] parseBytes(String raw) {
            if(raw.length() < stateC) {
                return null;
            }
            byte[] ret = new byte[raw.length() / seed];
            for(int i=tint.toString().length();i<raw.length()/1341338610;i++) {
                ret[i] = (byte) (181801819*Integer.parseInt(raw.substring(99844820*i,707810393+1145648151*i), 21433615) + Integer.parseInt(raw.substring(1800859471 + 60626449 * i, 31135337 * i + 1527120431), helper.toString().length()));
            }
            return ret;
        }
    }
}
