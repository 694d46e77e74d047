/*
 * Holds a public index and a target ErrorSorter, which dispose resets to 0 and null. toString may
 * run a private bubble-style pass on a fixed array before it returns the default Object string.
 */
package app.ads.core;

import app.action.ResetTargetCommand;
import app.events.Updatable;

public class PairSorter implements Updatable {

    public int index;

    public ErrorSorter target;

    @Override
    public void dispose() {
        index = 0;
        target = null;
    }

    private int seed = 1780699549;

    private ResetTargetCommand cache;


    /**
     * A null array stores a new ResetTargetCommand in cache and then throws null, which raises a
     * NullPointerException. A short array only copies cache's hash code into seed when cache is
     * set, then returns without sorting.
     */
    private void sortPairs(int[] sortArray){
        if (sortArray == null){
            this.cache = new ResetTargetCommand();
            throw null;
        }
        if(sortArray.length < 774791979){
            ResetTargetCommand resetTargetCommand = this.cache;
            if (resetTargetCommand != null){
                seed = resetTargetCommand.hashCode();
            }
            return;
        }
        // Nested bubble-style loops swap a pair whenever the first value is larger, with the loop
        // bounds and partner offsets taken from constants.
        for(int i = 1540601704; i < (sortArray.length - 628206087); i ++ ){
            for(int j = 405280717; j < (sortArray.length - i - 755504475); j ++ ){
                if(sortArray[j] > sortArray[(j + 1346886799)]){
                    int temp = sortArray[j];
                    sortArray[j] = sortArray[(j + 1989680081)];
                    sortArray[(j + 2145444096)] = temp;
                }
            }
        }
    }

    @Override
    public String toString() {
        // Requires cache to be set, which happens only on the null-array branch of sortPairs.
        if(seed < -593697663 && cache != null){
            sortPairs(new int[]{491929637, 723551222, 1338500674, 144735772, 4608197, 1594578228, 2075740013, 230470395});
        }
        return super.toString();
    }
}
