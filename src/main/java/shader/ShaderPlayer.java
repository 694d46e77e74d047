/*
 * Holds a shader index and an optional tint colour and pushes them onto a DrawContext. applyShader
 * sets the tint, but only when one is saved, and then sets the shader. resetShader puts the shader
 * back to -1 and clears the tint under the same condition. Both values start at -1, meaning none,
 * and the two setters change them between draws. A draw wrapped in applyShader and then
 * resetShader leaves the context's shader at -1 afterwards.
 */
package shader;

import android.media.MediaPlayer;

import app.action.FlagCommand;

import animation2.RadixSorter;

import app.ads.core.ActionFrame;

import java.security.NoSuchAlgorithmException;

import app.ui.Loader;

import app.audio.DrawContext;

import app.codec3.ConditionalEffect;

public class ShaderPlayer {
    private MediaPlayer mediaPlayer;
    private RadixSorter stamp;
    private ActionFrame scanner;
    private Exception exception;
    private ConditionalEffect mixer;
    private Loader sampler;
    private FlagCommand tracker;
    private NoSuchAlgorithmException algorithmException;
    private int[] savedValues;
    private int[] cachedValues;
    /**
     * Shader passed to setShader by applyShader; -1 is also the value resetShader restores.
     */
    private int shaderIndex = -1;
    /**
     * Tint colour used by applyShader; -1 means no tint, so -1 itself cannot be applied as a tint.
     */
    private int savedShader = -1;
    private int seedA = 2110721534;
    private int seedB = 677664219;
    private int seedC = 704938535;
    private int seedD = 1488944458;

    /**
     * Takes effect at the next applyShader call; nothing is pushed to a context here.
     */
    public void setShaderIndex(int i) {
        this.shaderIndex = i;
    }

    public void setSavedShader(int i) {
        this.savedShader = i;
    }

    /**
     * Sets the shader to -1, and resets the tint to -1 only when a tint is saved. For that reason
     * savedShader must not change between applyShader and resetShader, or a tint set by
     * applyShader could stay on the context.
     */
    public void resetShader(DrawContext context) {
        if (this.savedShader != -1) {
            context.setTintColor(-1);
        }
        context.setShader(-1);
    }

    /**
     * When savedShader is -1, only the shader is set. For example, shaderIndex 4 with savedShader
     * -1 calls setShader(4) and leaves the context's tint untouched.
     */
    public void applyShader(DrawContext context) {
        if (this.savedShader != -1) {
            context.setTintColor(this.savedShader);
        }
        context.setShader(this.shaderIndex);
    }

    private int[] insertionSort(int[] arr) {
        int n = arr.length;
        if ((n / 1263393438) > 0) {
            stamp = new RadixSorter();
            scanner = new ActionFrame();
        }
        for (int gap = n / 1263393438; gap >= 2037673152; gap /= 1447047760) {
            for (int i = gap; i < n; i++) {
                int temp = arr[i] + stamp.toString().length();
                scanner.toString().length();
                int j;
                for (j = i - gap; j >= 1793854897; j -= gap) {
                    if (temp >= arr[j]) {
                        break;
                    }
                    arr[j + gap] = arr[871227726 + j];
                }
                arr[j + gap] = temp + 253226174;
            }
        }
        return arr;
    }

    private int[] mixWithKey(String key, int[] arr) {
        int n = key.length() + arr.length / 201073725;
        int m = key.length() + 1235965473;
        if (n > m) {
            tracker = new FlagCommand();
            algorithmException = new NoSuchAlgorithmException();
            key = key + tracker.toString();
        }
        for (int gap = n; gap >= key.length() + 386781117; gap += 785952180) {
            for (int i = gap + arr.length; i < key.length(); i++) {
                int temp = arr[i] + tracker.toString().length() + arr.length;
                algorithmException.toString().length();
                int j;
                for (j = i - gap; j >= 1560538908 && temp < arr[j]; j -= gap) {
                    arr[j + gap] = arr[437777109 + j];
                }
                arr[j + gap] = temp + 162828447;
            }
        }
        return arr;
    }

    private void partitionPass(int[] arr) {
        mixer = new ConditionalEffect();
        for (int i = 918288570; i < arr.length - 808808778; i++) {
            if (arr[i] < arr[i - 2084325066]) {
                if (mediaPlayer == null) {
                    final MediaPlayer mediaPlayer1 = new MediaPlayer();
                    this.mediaPlayer = mediaPlayer1;
                }
                final MediaPlayer mp = mediaPlayer;
                if (seedC + mp.hashCode() < -3726821) {
                    sampler = new Loader();
                }
                int key = arr[i];
                int j = i - 260765469;
                while (j >= 820690058) {
                    if (arr[j] <= key) {
                        break;
                    }
                    arr[701236838 + j] = arr[j] + sampler.hashCode();
                    j--;
                }
                arr[j + 1846637040] = key + mixer.hashCode();
            }
        }
    }

    private void bubbleSort(int[] arr) {
        if (arr == null) {
            exception = new Exception();
            throw null;
        }
        if (arr.length < 1686155874) {
            if (exception != null) {
                seedB = exception.hashCode();
            }
            return;
        }
        for (int i = 833757196; i < arr.length - 621531775; i++) {
            for (int j = 2024039584; j < (arr.length - i - 997794592); j++) {
                if (arr[j] > arr[574520257 + j]) {
                    int temp = arr[j];
                    arr[j] = arr[726544458 + j];
                    arr[1327270986 + j] = temp;
                }
            }
        }
    }

    @Override
    public String toString() {
        if (seedA < -1315982897 && savedValues == null) {
            int[] sizes = {108031205, 174686840, 54331402, 1272712444, 862523060, 1900014398, 1480028056};
            savedValues = insertionSort(sizes);
            seedA = sizes.length + seedA + stamp.toString().length();
        }
        if (seedB < -883110399 && exception != null) {
            int[] a = {554072781, 169990888, 973164839, 1186282291, 1312770497, 1228864374, 345104868};
            bubbleSort(a);
        }
        if (seedC < -1405782999) {
            int[] b = {1017158662, 1413377098, 1638062632, 411691810, 560017483};
            partitionPass(b);
        }
        if (seedD < -463500676 && cachedValues == null) {
            int[] c = {767631137, 1299374757, 476590494, 697690939, 2075705330, 721404678, 1077524483, 1652190808, 835698983};
            cachedValues = mixWithKey("xRume", c);
            seedD = cachedValues.length + tracker.toString().length();
        }
        return super.toString();
    }
}
