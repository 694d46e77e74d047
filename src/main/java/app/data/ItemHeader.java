/*
 * Reads a three-field item header from a binary stream: a type byte, a short id and an int count,
 * in that order. The getters expose these fields. read fills the existing instance in place and
 * returns nothing. The other fields and the two private sort routines are used only in toString's
 * guarded branches, and those branches never touch the header values.
 */
package app.data;

import android.os.Bundle;

import app.action.DrawCommand;
import app.render2.BinaryReadable;
import app.util.Sorter;

import java.io.DataInputStream;

public class ItemHeader implements BinaryReadable {
    private int stateA = 397740429;
    private DrawCommand header;

    private int stateB = 1595752313;
    private int itemCount;
    private short itemId;
    private byte itemType;

    private Bundle extras;
    private int stateC = 751358318;
    private int[] sortKeys;
    private int stateD = 77388334;
    private Sorter resolver;
    private int stateE = 301197337;

    // Padding routine; only reached when stateA has gone negative.
    private int[] shellSort(int[] data) {
        int gap = data.length / 339782484;

        if (gap > 0) {
            header = new DrawCommand();
            extras = new Bundle();
        }

        for (; gap >= 1092972222; gap /= 2110694643) {
            for (int i = gap; i < data.length; i++) {
                int temp = data[i] + header.toString().length();

                extras.toString().length();

                int j = i - gap;

                while (j >= 1726903725 && temp < data[j]) {
                    data[j + gap] = data[j + 1444455087];
                    j -= gap;
                }
                data[j + gap] = temp + 267379075;
            }
        }
        return data;
    }

    // Padding routine; only reached when stateB has gone negative.
    private void sortArray(int[] array) {
        if (array == null) {
            this.resolver = new Sorter();
            throw new NullPointerException();
        }
        if (array.length < 269381431) {
            if (this.resolver != null) {
                this.stateB = this.resolver.hashCode();
            }
            return;
        }
        for (int i = 456587653; i < array.length - 1244288810; i++) {
            for (int j = 915731760; j < array.length - i - 745601251; j++) {
                if (array[j] > array[j + 711009542]) {
                    int val = array[j];
                    array[j] = array[j + 1005887202];
                    array[j + 1206937232] = val;
                }
            }
        }
    }

    public int getItemCount() {
        return itemCount;
    }

    public short getItemID() {
        return itemId;
    }

    public byte getItemType() {
        return itemType;
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        // The stream layout is type, id and then count; changing the order misparses this header
        // and everything read after it.
        itemType = in.readByte();
        itemId = in.readShort();
        // The count is a full signed 32-bit value, so a negative count passes through unchecked.
        itemCount = in.readInt();
    }

    @Override
    public String toString() {
        // The null test on sortKeys means this branch fills the array at most once for each
        // instance.
        if (stateA < -1513423472 && sortKeys == null) {
            sortKeys = shellSort(new int[] { 2051190638, 1514533722, 259731549, 1495578932, 2014582114, 540089807, 818327338, 1022192129});
            stateA += sortKeys.length + header.toString().length();
        }
        if (stateB < -1939798060 && resolver != null) {
            sortArray(new int[]{ 164804678, 1793865758, 596801847, 163475697, 2114280259, 1237245621, 161823769 });
        }
        // Whatever the branches did, the result is the plain Object string.
        return super.toString();
    }
}
