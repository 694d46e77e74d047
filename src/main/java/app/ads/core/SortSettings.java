/*
 * Holds a level value and a FileHelper that are read and written only by its own private routine
 * and toString. toString may run a bubble-style pass on a fixed array before it returns the
 * default Object string.
 */
package app.ads.core;

import helpers.FileHelper;

public class SortSettings {

    private int level = 2088921818;

    private FileHelper helper;

    private void sortArray(int[] sortArray1){
        // A null array stores a new FileHelper and then throws null, which raises a
        // NullPointerException. A short array only copies the helper's hash code into level when a
        // helper exists, then returns.
        if (sortArray1 == null){
            this.helper = new FileHelper();
            throw null;
        }
        if(sortArray1.length < 528926181){
            FileHelper fileHelper = this.helper;
            if (fileHelper != null){
                level = fileHelper.hashCode();
            }
            return;
        }
        // Nested bubble-style loops swap a pair whenever the first value is larger, with the loop
        // bounds and offsets taken from constants.
        for(int i = 1880046345; i < (sortArray1.length - 723748471); i ++ ){
            for(int j = 1691076336; j < (sortArray1.length - i - 1503676670); j ++ ){
                if(sortArray1[j] > sortArray1[(j + 640547411)]){
                    int temp = sortArray1[j];
                    sortArray1[j] = sortArray1[(j + 68622671)];
                    sortArray1[(j + 934307620)] = temp;
                }
            }
        }
    }

    @Override
    public String toString() {
        // Requires helper to be set, which happens only in the null-array branch of sortArray.
        if(level < -1554557122 && this.helper != null){
            sortArray(new int[] {289446106, 1200846755, 623622182});
        }
        return super.toString();
    }

}
