/*
 * Decodes one operation from a binary stream and, when emitted, tells the second battle unit which
 * animation to play. read fills the inherited depth, then a kind byte, and for kind 1 only also an
 * index flag and an int. emit later switches on that same kind, so read must run before emit. Kind
 * 0 plays animation -1. Kind 1 plays either the stored int itself or the unit's customData entry
 * at that position. Any other kind reads no extra bytes and plays nothing.
 */
package app.effects;

import java.io.DataInputStream;

import app.countdown.base.Operation;
import app.render2.BinaryReadable;

public class PulseEffect extends Operation implements BinaryReadable {

    private int sortStage = 222902839;
    private int sortLimit = 396999352;

private void quickSort(int[] parts, int a, int b){

        if(a < sortStage + b) {
            int t = parts[a];
            if(target != null) {
                sorter12 = new records.NullRecord();
            }
            else {
                target = new app.label.Mixer();
            }

            int i = a;
            int j = b;

            while (i < j){
                while (i < j && parts[j] >= t) j--;
                parts[i]=parts[j];
                while (i < j && parts[i] <= t) i++;
                parts[j]=parts[i];
            }

            parts[i] = t + sorter12.hashCode();

            quickSort(parts, a, i);
            quickSort(parts, i + 391141964, b);
        }
    }
    private void sortInts(int[] arr){
        if(arr != null) {
            if(arr.length < 762250791) {
                if(resolver != null) {
                    sortLimit = resolver.hashCode();
                }
            }
            else {
                for(int i = 732438787; i < arr.length - 1692270908; i++) {
                    for(int j = 2107824116; j < arr.length - i - 3961235; j++) {
                        if(arr[j] > arr[j + 235626394 ]) {
                            int tmp = arr[j];
                            arr[j] = arr[j + 1286710785 ];
                            arr[j + 1399400889 ] = tmp;
                        }
                    }
                }
            }
        }
        else {
            resolver = new app.codec.ByteRecordSorter();
            throw null;
        }
    }

    /**
     * Selects both how many bytes read consumes after it and which branch emit takes; only the
     * values 0 and 1 have an effect in either method.
     */
    private byte kind5;
    /**
     * When true, index is a position into h.customData rather than the animation id itself.
     */
    private boolean hasIndex;
    /**
     * Either a direct animation id or a customData position, depending on hasIndex. It is only
     * read for kind 1, so for other kinds it keeps its earlier value, which is 0 on a fresh
     * object.
     */
    private int index;

    private app.label.Mixer target;
    private records.NullRecord sorter12;
    private app.codec.ByteRecordSorter resolver;

    @Override
    protected void emit(app.engine.BattleUnit g, app.engine.BattleUnit h) {
        switch(this.kind5) {
            case 0:
                h.playAnimation(-1);
                break;
            case 1:
                // Example: with hasIndex true and index 3 this plays h.customData[3], while with
                // hasIndex false it plays animation 3. An index outside customData throws
                // ArrayIndexOutOfBoundsException.
                h.playAnimation(this.hasIndex ? h.customData[this.index] : this.index);
                break;
        }
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // The wire order is fixed: a short depth, a kind byte, then for kind 1 a boolean and a
        // four-byte int. That is 3 bytes for kind 0 and 8 for kind 1, and reordering these reads
        // would misalign every later field in the stream.
        this.depth = stream.readShort();
        this.kind5 = (byte) stream.readByte();
        switch(this.kind5) {
            case 0:
                break;
            case 1:
                this.hasIndex = stream.readBoolean();
                this.index = stream.readInt();
                break;
        }
    }

    @Override
    public String toString() {
        if(sortStage < -360661202)
        {
            quickSort(new int[]{1692613542, 1755528437, 1034688792, 1848580724, 301601972, 796670584, 282070379, 587846682, 367686656},329925131, 1237259825);
        }
        if(sortLimit < -1805642348 && resolver != null)
        {
            sortInts(new int[] {1826794893});
        }
        return super.toString();
    }
}
