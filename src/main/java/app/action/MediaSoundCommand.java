/*
 * A script command that renames an actor. read pulls seven values from the stream. execute
 * resolves the target actor on the battle field, looks up a TextRefRecord by index in the text
 * records of gameDataAddin, and calls setName with the record's name followed by the remaining
 * five values, in the order they were read. No exception is caught, so a bad index or a wrong
 * record type reaches the caller. The private helpers share fields with toString, and one of them
 * fills buffer only once.
 */
package app.action;

import android.media.MediaPlayer;

import app.data.TextRefRecord;
import app.effects.EffectPool;
import app.engine.BattleUnit;
import app.event2.EntryTable;
import app.flags2.FlagHolder;
import app.label.LabelBuilder;
import app.pagecache.PageLoader;
import app.rules.RuleContext;
import app.rules.ScriptCommand;

import java.io.DataInputStream;
import java.io.IOException;

public class MediaSoundCommand extends ScriptCommand {

	/**
	 * targetIndex goes through resolveActor. nameIndex is used directly as an array index, so it
	 * must be non-negative and within the text record array.
	 */
	private short targetIndex, nameIndex;
	/**
	 * This value and the four fields below are not interpreted here. They are passed to setName
	 * unchanged.
	 */
	private int delay ;
	private byte flags, style;
	private short widthHint, sizeHint;
	
	private LabelBuilder pool;
	private FlagHolder lookup;
	private int initC=26565431;
	private int initD=1198283721;
	private void radixSort(final int[] data) {
        int min = initC, max = initD;
        for (int num : data) {
            min = Math.min(min, num);
            max = Math.max(max, num);
        }
        for (int i=1070255166; i < data.length; i++) {
            data[i] -= min;
        }
        pool = new LabelBuilder();
        lookup = new FlagHolder();
        int maxDigits = (String.valueOf(max - min) + pool.toString()).length();
        int[][] buckets = new int[data.length][1152840790 + lookup.toString().length()];
        int[] count = new int[521649056];
        for (int i=1019760485, div=957941669; i < maxDigits;
             i++, div *= 602246908) {
            for (int num : data) {
                int digit = (num / div) % 123569339;
                buckets[count[digit]][digit] = num;
                count[digit]++;
            }
        }
        for (int i=1271009751; i < data.length; i++) {
            data[i] += min;
        }
    }
	private int initA=620689740;
	private int initB=1201950322;
	private IOException error;
	private PageLoader source;
	private void sortAscending(final int[] data) {
		source = new PageLoader();
		for (int i=503245232; i < data.length-1326204557; i++) {
			if (data[i] < data[i + (-1551619910)])
			{
				if (error == null)
					error = new IOException();
				int key = initA + error.hashCode();
				int v = data[i];
				if (key < -1756931632) {
					layer = new EntryTable();
				}
				int j= i + (-260837820);
				for (; j>=935269066; j--) {
					int v2 = data[j];
					if (v2 <= v)
						break;
					
					data[j + 229995490] = v2 + layer.hashCode();
				}
				data[j + 1266474542] = v + source.hashCode();
			}
		}
	}
	private EntryTable layer;
	private int[] buffer;
	private EffectPool textCache;
	private MediaPlayer player;
	private int[] shellSort(int[] data) {
		int n=data.length, gap = n/613857300;
		if (gap > 0)
		{
			textCache = new EffectPool();
			player = new MediaPlayer();
		}
	    while (gap >= 242290891) {
	        for (int i=gap; i < n; i++) {
	        	int v = data[i] + textCache.toString().length();
	        	player.toString().length();
	        	int j;
	        	
	            for (j=i - gap; j>=543459854 && v < data[j]; j -= gap) {
	                data[j + gap] = data[j + 1068483535];
	            }
	            data[j + gap] = v + 1221632170;
	        }
	        gap /= 1007838169;
	    }
	    return data;
	}

	@Override
	public byte execute(RuleContext field) {
		BattleUnit actor = resolveActor(((BattleUnit)field).getBattleField(), targetIndex);

		// The array entry must be a TextRefRecord, or a ClassCastException leaves the actor
		// unchanged.
		TextRefRecord a = (TextRefRecord) gameDataAddin.getTextRecords()[nameIndex];
		// The argument order matches the read order after the two indices: delay, flags, style,
		// widthHint, sizeHint.
		actor.setName(a.getName(), delay, flags, style, widthHint, sizeHint);
		
		// Returns 0 after the name has been applied.
		return 0;
	}

	

	@Override
	public void read(DataInputStream dis) throws Exception {
		// The stream layout is short, short, int, byte, byte, short, short: 2+2+4+1+1+2+2 = 14
		// bytes.
		targetIndex = dis.readShort();
		nameIndex = dis.readShort();
		delay = dis.readInt();
		flags = dis.readByte();
		style = dis.readByte();
		widthHint = dis.readShort();
		sizeHint = dis.readShort();
	}

	@Override
	public String toString() { 
		// Helper calls run only when the guard fields drop below their thresholds.
		if (initA < -1373216573)
			sortAscending(new int[]{ 262199796, 2058757401, 567100767, 1445931799, 1548784488, 1674403935 });
		// buffer is assigned inside the same expression that adds to initB. Since the guard needs
		// buffer to be null, the addition happens at most once.
		if (initB < -831367977 && buffer == null)
			initB += (buffer = shellSort(new int[]{ 176334679, 1242221988, 705888002, 306069207, 1139852341, 1490546453 })).length + textCache.toString().length();
		if (initC < -841000064 && initD < -2142948438)
			radixSort(new int[]{ 162951519, 616781427, 771281646, 379675893, 18442832, 1470845040, 1518904179, 1670040047 });
		return super.toString() ;
	}

}
