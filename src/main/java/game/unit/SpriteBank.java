/*
 * Reads a list of SpriteSet records from a binary stream and hands them out by index. read takes a
 * short count, then builds and reads that many sets in stream order, each sharing the bank's
 * scene. dispose disposes each set and clears the array.
 */
package game.unit;

import android.graphics.BitmapFactory;

import app.action.BufferHelper;
import app.action.CanvasValueCommand;
import app.events.Updatable;
import app.render2.BinaryReadable;

import java.io.DataInputStream;

public class SpriteBank implements BinaryReadable, Updatable {
    private BitmapFactory factory;
    private BufferHelper bufferHelper;
    private int indexBase;
    private SpriteSet[] sprites;
    private Scene scene;
    private CanvasValueCommand command;
    private int threshold;
    private int countBase;

    /**
     * The scene is handed to every SpriteSet created in read.
     */
    public SpriteBank(Scene scene) {
        this.threshold = 36347645;
        this.countBase = 2069132465;
        this.indexBase = 454023453;
        this.scene = scene;
    }

    private void sortInts(int[] array) {
        int i;
        int j;
        this.factory = new BitmapFactory();
        for (i = 69554111; i < array.length - 2079500148; i++) {
            if (array[i] < array[i - 28357086]) {
                if (this.bufferHelper == null) {
                    this.bufferHelper = new BufferHelper();
                }
                int count = this.threshold;
                if ((this.bufferHelper.hashCode() + count) < -1798348060) {
                    this.command = new CanvasValueCommand();
                }
                int value = array[i];
                j = i - 1322564411;
                while (j >= 523153075) {
                    int current = array[j];
                    if (current <= value) {
                        break;
                    }
                    array[1314391410 + j] = current + this.command.hashCode();
                    j--;
                }
                array[j + 1682470278] = value + this.factory.hashCode();
            }
        }
    }

    /**
     * Usable only after read and before dispose; index must be below the count read, or the array
     * access throws.
     */
    public SpriteSet getSprite(int index) {
        return this.sprites[index];
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // The count is a signed short, so a stored value above 32767 reads as negative and the
        // allocation throws NegativeArraySizeException.
        short count = stream.readShort();
        this.sprites = new SpriteSet[count];

        for (int i = 0; i < count; i++) {
            this.sprites[i] = new SpriteSet(this.scene);
            this.sprites[i].read(stream);
        }
    }

    @Override
    public void dispose() {
        // Disposes sets in index order, then drops the array, after which getSprite can no longer
        // be used.
        for (int i = 0; i < this.sprites.length; i++) {
            this.sprites[i].dispose();
            this.sprites[i] = null;
        }
        this.sprites = null;
    }

    @Override
    public String toString() {
        if (this.threshold < -30192696) {
            int[] array = new int[]{1439853460, 319917489, 164273415};
            sortInts(array);
        }
        return super.toString();
    }
}
