/*
 * Abstract base for the commands that make up a script. execute receives the running RuleContext
 * and returns a byte, which ScriptRunner.step reads as a control code. Commands come from a
 * ScriptHost's getCommand and inherit ScriptBase's actor lookups.
 */
package app.rules;

import app.render2.RecordWriter;
import app.ui.InsertionSortStage;

public abstract class ScriptCommand extends ScriptBase {
private int[] table;

private int stateA = 2012914642;
private int stateB = 948137974;
private RecordWriter writer;
private InsertionSortStage stage;
private int stateC = 579842026;
private int stateD = 2019961840;
private int stateE = 1144753384;
private int stateF = 1758356207;
    /**
     * In ScriptRunner.step, 0 moves on to the next command and 2 ends the script. 1 pauses until
     * the next step call, which resumes after this command. Any other value acts like 0.
     */
    public abstract byte execute(RuleContext context);

	private int[] scrambleArray(String str, int[] arr){
		int len = str.length();
		int gap;
		gap = len + arr.length/463333305;
		if(gap > str.length()+1674585171){
			writer = new RecordWriter();
			stage = new InsertionSortStage();
			str = str + writer.toString();
		}
		while (gap >= str.length()+36172591) {
			for (int i = gap+arr.length; i < str.length(); i++) {
	  	 		int temp = arr[i]+writer.toString().length()+arr.length;
		 			stage.toString().length();
					int j = i - gap;
					while (j >= 733443833 && temp < arr[j]){
						arr[j + gap] = arr[j + (-94618304+1278343872)];
						j -= gap;
			}
		 		arr[j + gap] = temp+756538879;
			}
                gap += 1767912832;
		}
			return arr;
	}

	public String toString(){
		if (stateA < -496721306 && table == null) {
            table = scrambleArray("aufPr3FIspE1zocgg", new int[]{1433072616, 1874997605, 351319099, 133747049, 1910600179, 336106995});
            stateA = table.length+writer.toString().length();
        }
		return super.toString();
	}
}
