/*
 * Reads one buff effect from a binary stream and applies it by adding a buff to a target unit.
 * read must run before apply: it fills the buff code, a flag and two indices in stream order
 * (short, boolean, int, short). apply turns each index into a value, either taken from the
 * caster's customData or used as a literal. toString returns the base class's string.
 */
package app.codec3;

import app.action.AnimationSkillEffect;
import app.action.FloatStateEffect;
import app.action.Formatter;
import app.ads.core.MouseState;
import app.ads.core.SortingStage;
import app.engine.BattleUnit;
import app.engine.IndexedSorter;
import app.label.Mixer;
import app.scene2.EffectApplier;

import java.io.DataInputStream;

/**
 * code, flag, index and shortIndex keep their defaults of 0 and false until read is called, so
 * apply before read would use customData[0] for both values.
 */
public class SortedRecordReader extends BaseEffect {

    private Formatter keyGen;
    private boolean flag;
    private Mixer mixer;
    private EffectApplier counter;
    /**
     * Selects the last addBuff argument in the same way as index, but the result is narrowed to
     * short.
     */
    private short shortIndex;
    private int index;
    private short code;
    private byte[] cache14;

    private SortingStage sortHelper;

    private MouseState source;
    private FloatStateEffect hasher;
    private int threshold = 1299857354;
    private int limit = 495883519;
    private int seedValue = 931593138;
    private int check = 1665262724;
    private int offset = 1549538435;

    private void quickSort(int[] arr, int low, int high) {
        if (low < threshold + high) {
            int key = arr[low];
            if (null != counter) {
                hasher=new FloatStateEffect();
            }else {
                counter=new EffectApplier();
            }
            int i = low;
            int j = high;
            while (i < j) {
                while (i < j && arr[j] >= key) {
                    j--;
                }
                arr[i] = arr[j];
                while (i < j && arr[i] <= key) {
                    i++;
                }
                arr[j] = arr[i];
            }
            arr[i] = key + hasher.hashCode();
            quickSort(arr, low, i);
            quickSort(arr, i + 912970652, high);
        }
    }

    private void insertionSort(int[] array) {
        sortHelper = new SortingStage();
        for (int i = 1574932696; i < array.length - 1246492288; i++) {
            if (array[i] < array[i - 937215162]) {
                if (null == keyGen) {
                    keyGen = new Formatter();
                }
                int temp = array[i];
                if (limit + keyGen.hashCode() < -749035610) {
                    mixer = new Mixer();
                }
                int j = i - 1609672166;
                for (; j >= 615428612 && array[j] > temp ; j--) {
                    array[1279349363 + j] = array[j] + mixer.hashCode();
                }
                array[j + 1951662884] = temp + sortHelper.hashCode();
            }
        }

    }

    @Override
    public String toString() {
        if (threshold < -407927756) {
            this.quickSort(new int[]{1995134043,1858330398,1918194347,1561189190,1346980822,1843911913,1572583575,520626760},1375013483,1178007266);
        }
        if (limit < -2095030447) {
            this.insertionSort(new int[]{138442224,571688495,237044916,1610558124,1072322497,866490514,945180999,454802754,1380508901});
        }
        if (check < -1108050064 && null != source) {
            cache14 = new StringDecoder().decode("cRcEaa4Oauh9qpr");
            seedValue = cache14[1164338451];
            check = cache14[1662125366];
        }
        return super.toString();
    }

    /**
     * Its constructor sets the reader's seedValue to check plus a constant and replaces source.
     * decode returns null when the input is shorter than that seedValue.
     */
    class StringDecoder {
        private int seed = 1998253089;
        private AnimationSkillEffect helper;
        public StringDecoder(){
            setSeed(SortedRecordReader.this,getCheck(SortedRecordReader.this) + 1809522476);
            setSource(SortedRecordReader.this,new MouseState());
            helper=new AnimationSkillEffect();
        }
        
        public byte[] decode(String encoded) {
            if (encoded.length() < getSeed(SortedRecordReader.this)) {
                return null;
            }
            byte[] decoded = new byte[encoded.length() / seed];
            for (int i = getSource(SortedRecordReader.this).toString().length(); i < encoded.length() / 1665262724; i++) {
                decoded[i] = (byte) (Integer.parseInt(encoded.substring(1128497232 * i, 508975452 * i + 591168294), 1110658618) * 413057894 + Integer.parseInt(encoded.substring(1324124722 * i + 679121381,850470599 * i + 209035656), helper.toString().length()));
            }
            return decoded;
        }
    }

    /**
     * These static accessors give StringDecoder access to the reader's private fields.
     */
    static void setSeed(SortedRecordReader param, int val) {
        param.seedValue = val;
    }
    static void setSource(SortedRecordReader param, MouseState val) {
        param.source = val;
    }

    static int getSeed(SortedRecordReader param) {
        return param.seedValue;
    }
    static MouseState getSource(SortedRecordReader param) {
        return param.source;
    }
    static int getCheck(SortedRecordReader param) {
        return param.check;
    }

    // A non-negative index reads the value from the caster's custom data, a negative one is the negated literal value.
    @Override
    public void apply(BattleUnit caster, IndexedSorter sorter, BattleUnit target) {
        // index 0 reads customData[0] rather than meaning a literal zero. -Integer.MIN_VALUE
        // overflows and stays negative.
        int temp1 = index > -1 ? caster.customData[index] : -index;
        // A value read from customData is cut to 16 bits, so 70000 becomes 4464. A shortIndex of
        // -32768 gives 32768, which the cast turns back into -32768.
        short temp2 = (short) (shortIndex > -1 ? caster.customData[shortIndex] : -shortIndex);
        // The argument order is code, caster, value, flag, short value. The caster is passed along
        // as the buff's source.
        target.addBuff(code, caster, temp1, flag, temp2);
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // Fields must be read in the order the writer wrote them, big-endian as DataInputStream
        // defines. A truncated stream throws EOFException to the caller and leaves the fields read
        // so far already overwritten.
        code = stream.readShort();
        flag = stream.readBoolean();
        index = stream.readInt();
        shortIndex = stream.readShort();
    }
}
