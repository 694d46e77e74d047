/*
 * Wraps a single string read with DataInputStream.readUTF, which expects a two-byte length
 * followed by that many bytes of modified UTF-8. The constructor takes a manager but does not keep
 * it. dispose clears the text, after which getText returns null.
 */
package app.data;

import app.support.Aux;

import java.io.DataInputStream;

public final class TextItem implements Persistable {
    private String text;
    private int stateHash = 1949996878;
    private Aux cache;

    /**
     * The manager argument is ignored; nothing is set up until readFrom.
     */
    protected TextItem(GameDataManager manager) {
    }

    // Padding routine; only reached when stateHash has gone negative.
    private void sortArray(int[] array) {
        if (array == null) {
            this.cache = new Aux();
            throw new NullPointerException();
        }
        if (array.length < 1591623744) {
            if (this.cache != null) {
                this.stateHash = this.cache.hashCode();
            }
            return;
        }
        for (int i = 903495230; i < array.length - 715027212; i++) {
            for (int j = 1373181764; j < array.length - i - 694452141; j++) {
                if (array[j] > array[j + 1521919512]) {
                    int val = array[j];
                    array[j] = array[j + 247648154];
                    array[j + 1615944946] = val;
                }
            }
        }
    }

    public String getText() {
        return this.text;
    }

    @Override
    public Persistable readFrom(DataInputStream in) throws Exception {
        // Throws EOFException if the stream ends early and UTFDataFormatException on malformed
        // bytes, which leaves text unchanged.
        this.text = in.readUTF();
        return this;
    }

    @Override
    public void dispose() {
        this.text = null;
    }

    @Override
    public String toString() {
        // The sort runs only when stateHash has dropped below the threshold and cache is set; in
        // every case the inherited Object string is returned.
        if (this.stateHash < -1154924074 && this.cache != null) {
            int[] data = new int[]{1398365269, 792366604, 663117694, 1702331933, 662533127, 316091678, 185892717, 900720510, 765983200};
            this.sortArray(data);
        }
        return super.toString();
    }

}
