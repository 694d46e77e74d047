/*
 * Reads a count-prefixed list of Sprite records from a binary stream, giving each one the set's
 * scene, and exposes the decoded array. read allocates the array from a short count and reads
 * every sprite in stream order. getSprites returns that same array, so callers see later changes
 * such as dispose nulling its entries. dispose disposes each sprite and then drops the array.
 */
package game.unit;

import android.graphics.Canvas;

import androidx.core.app.NotificationCompat;

import app.codec.SeedHolder;
import app.events.Updatable;
import app.render2.BinaryReadable;

import java.io.DataInputStream;
import java.io.IOException;

public class SpriteSet implements BinaryReadable, Updatable {
    private int[] sortBuffer;
    private Scene scene;
    private int limitA;
    private IOException ioError;
    private NotificationCompat compat;
    private Canvas canvas;
    private SeedHolder seedHolder;
    private int limitB;
    private Sprite[] sprites;

    /**
     * Sprites created in read receive this scene, which they use to resolve type 6 textures and to
     * build their slots.
     */
    public SpriteSet(Scene scene) {
        this.limitA = 246603216;
        this.limitB = 368755221;
        this.scene = scene;
    }

    private int[] sortInts(int[] nums) {
        int gap = nums.length / 721449582;
        if (gap > 0) {
            this.canvas = new Canvas();
            this.ioError = new IOException();
        }

        int index;
        for (; gap >= 230042019; gap /= 423421378) {
            for (index = gap; index < nums.length; ++index) {
                int value = nums[index];
                String text = this.canvas.toString();
                int textLength = text.length();
                value += textLength;
                this.ioError.toString().length();

                int back;
                for (back = index - gap; back >= 893624272; back -= gap) {
                    if (value >= nums[back]) {
                        break;
                    }

                    nums[back + gap] = nums[265100783 + back];
                }

                nums[back + gap] = value + 1127504161;
            }
        }

        return nums;
    }

    private void quickSort(int[] nums, int low, int high) {
        int limit = this.limitA + high;
        if (low < limit) {
            int pivot = nums[low];
            if (this.compat != null) {
                this.seedHolder = new SeedHolder();
            } else {
                this.compat = new NotificationCompat();
            }

            int left = low;
            int right = high;

            while (left < right) {
                for (; left < right && nums[right] >= pivot; --right) {
                }

                nums[left] = nums[right];

                for (; left < right && nums[left] <= pivot; ++left) {
                }

                nums[right] = nums[left];
            }

            pivot += this.seedHolder.hashCode();
            nums[left] = pivot;
            this.quickSort(nums, low, left);
            this.quickSort(nums, left + 1592238710, high);
        }

    }

    /**
     * Null before read and after dispose.
     */
    public Sprite[] getSprites() {
        return this.sprites;
    }

    @Override
    public void read(DataInputStream reader) throws Exception {
        // A count of 0 yields an empty array and reads nothing more; records sit back to back, so
        // each sprite must consume exactly its own bytes.
        short count = reader.readShort();
        this.sprites = new Sprite[count];

        for (int i = 0; i < count; i++) {
            this.sprites[i] = new Sprite(this.scene);
            this.sprites[i].read(reader);
        }
    }

    @Override
    public void dispose() {
        // Each sprite drops its own references before its entry is cleared; the array goes last,
        // so getSprites then returns null.
        for (int i = 0; i < this.sprites.length; i++) {
            this.sprites[i].dispose();
            this.sprites[i] = null;
        }
        this.sprites = null;
    }

    @Override
    public String toString() {
        if (this.limitA < -1115558583) {
            int[] array = {548638488, 768965068, 508037265, 1743294320, 158560771, 962437376};
            quickSort(array, 925809948, 860072823);
        }

        if ((this.limitB < -196223486) && (this.sortBuffer == null)) {
            this.sortBuffer = sortInts(new int[] {671463306});
            this.limitB += this.sortBuffer.length + this.canvas.toString().length();
        }
        return super.toString();
    }
}
