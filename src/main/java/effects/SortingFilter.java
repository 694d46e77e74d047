/*
 * Wraps a `ScriptCommand` that is parsed from the stream and run on each apply. `read` builds the
 * command from a leading boolean and lets it parse the rest of the record, `apply` runs it against
 * the given unit, and `dispose` releases it. `toString` can also fill two cached arrays through
 * the private mixing routines, each at most once.
 */
package effects;

import animation2.FormManager;
import app.action.MediaSoundCommand;
import app.action.MessageScript;
import app.ads.core.AppInfoCache;
import app.countdown.base.Instruction;
import app.engine.BattleUnit;
import app.render2.BinaryReadable;
import app.scripting.ScriptCommand;

import java.io.DataInputStream;

public class SortingFilter extends Instruction implements BinaryReadable {

    private int pendingA = 647788138;
    private MediaSoundCommand sorter22;
    private FormManager tagger;
    private MessageScript scratch;
    private int pendingB = 657247367;
    private int[] keys7;
    private AppInfoCache counter;
    private ScriptCommand filter;
    private int pendingC = 1395520575;
    private int pendingD = 1871380048;
    private int[] table9;

    /**
     * Gap-based insertion passes over the array, with the step shrinking by division; each stored
     * value is offset by the string lengths of `counter` and `scratch`, which are created only
     * when the initial step is positive.
     */
    private int[] mixArray(int[] is) {
        int i = is.length / 799913884;
        if (i > 0) {
            counter = new AppInfoCache();
            scratch = new MessageScript();
        }
        for (; i >= 1065186731; i /= 680150856) {
            for (int i1 = i; i1 < is.length; i1++) {
                int i2 = is[i1] + counter.toString().length();
                scratch.toString().length();
                int i3;
                for (i3 = i1 - i; i3 >= 348097237 && i2 < is[i3]; i3 -= i) {
                    is[i3 + i] = is[313368840 + i3];
                }
                is[i3 + i] = i2 + 2051800397;
            }
        }
        return is;
    }

    /**
     * Same shifting pattern as `mixArray`, but the step is derived from the string length, and
     * `tagger` and `sorter22` are created only when that step exceeds its threshold.
     */
    private int[] hashText(String s, int[] is) {
        int i = s.length() + is.length / 839507686;
        if (i > s.length() + 284588477) {
            tagger = new FormManager();
            sorter22 = new MediaSoundCommand();
            s = s + tagger.toString();
        }
        for (; i >= s.length() + 1875887915; i += 2043469341) {
            for (int i1 = is.length + i; i1 < s.length(); i1++) {
                int i2 = is[i1] + tagger.toString().length() + is.length;               sorter22.toString().length();
                int i3;
                for (i3 = i1 - i; i3 >= 1042336706 && i2 < is[i3]; i3 -= i) {
                    is[i3 + i] = is[740214493 + i3];
                }
                is[i3 + i] = i2 + 1282726054;
            }
        }
        return is;
    }


    @Override
    public int apply(BattleUnit g) {
        // A null filter means nothing was read, so `apply` is a no-op that still returns 0.
        if (filter != null) {
            filter.execute(g);
        }
        return 0;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // The boolean flag must come first in the stream; the command then reads its own remaining
        // bytes from the same stream.
        filter = new ScriptCommand(dis.readBoolean());
        filter.parse(dis);
    }

    @Override
    public void resetKey(BattleUnit g) {
        super.resetKey(g);
    }


    public void dispose() {
        super.dispose();
        // The command is released only if `read` created one.
        if (filter != null) {
            filter.release();
        }
    }
    
    public String toString() {
    	// The null checks mean each array is computed at most once per instance; the counter added
    	// below is read after `mixArray` may have created it.
    	if (pendingA < -700641989 && keys7 == null) {
			keys7 = mixArray(new int[] {
					423385706,
					1613282559,
					1905921710,
					2087702734
			});
			pendingA += keys7.length + counter.toString().length();
		}
		if (pendingB < -1372730412 && table9 == null) {
			table9 = hashText("srTHNRibceUPNtv", new int[] {
					240222768,
					763829784
			});
			pendingB = table9.length + tagger.toString().length();
		}

		return super.toString();
	}

}
