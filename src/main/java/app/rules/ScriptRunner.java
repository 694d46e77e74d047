/*
 * Runs loaded scripts and keeps a table that swaps actor IDs. loadScript reads rule sets from an
 * asset, and runCommands walks a RuleContext's rules from its saved index. begin, followed by
 * repeated step calls, runs one context's command list; these calls share currentScript,
 * scriptIndex and scriptCount. setCommandTable must come before begin, which disposes that table,
 * and a script host must be set, as attach does, before dispose. Each ScriptBase reaches this
 * runner through the actor registry to translate IDs with getReplaceActorID.
 */
package app.rules;

import android.util.SparseIntArray;

import app.action.RankingTask;
import app.action.ResetTargetCommand;
import app.animation.ColorTween;
import app.audio.AssetLoader;
import core.Event;
import app.pool.Pool;

import animation.AnimationBase;
import game.GameEngine;

import java.io.DataInputStream;
import java.io.InputStream;

public final class ScriptRunner extends AnimationBase {
    /**
     * Created lazily by addReplaceActor. Null means no ID is replaced, and dispose sets it back to
     * null.
     */
    private SparseIntArray replaceActors;
    private byte flags;
    private ScriptHost scriptHost;
    private Disposable commandTable;
    /**
     * Non-null only from begin until the step call that finishes the script; isEmpty reports on
     * it.
     */
    private RuleContext currentScript;
    private int scriptIndex;
    private int scriptCount;
    /**
     * Passed to every rule's apply call in runCommands, and may still be null at that point.
     */
    private Predicate parent;
    private int threshold = 1480789356;
private int mask = 1182313801;
private ResetTargetCommand resetCommand;
private Pool pool;
private byte[] decoded;
private RankingTask listener;
private int keyIndex = 1942455801;
private int keyValue = 1869877996;
 private void quickSort(int[] arr, int low, int high) {
        if (low < threshold + high) {
            int pivot = arr[low];
			if(pool != null){
				resetCommand = new ResetTargetCommand();
			}
			else{
				pool = new Pool();
			}
            int i = low;
            int j = high;
            while (i < j) {
                while (i < j && arr[j] >= pivot) {
                    j--;
                }
                arr[i] = arr[j];
                while (i < j && arr[i] <= pivot) {
                    i++;
                }
                arr[j] = arr[i];
            }
            arr[i] = pivot+resetCommand.hashCode();
            quickSort(arr, low, i);
            quickSort(arr, i+2086803871, high);
        }
    }

    @Override
    public void attach(GameEngine engine) {
        // Registers with AnimationBase and installs a fresh ObjectFactory as script host,
        // replacing any host set earlier.
        super.register(this);
        setScriptHost(new app.codec2.ObjectFactory());
    }

    protected ScriptHost getScriptHost() {
        return scriptHost;
    }

    public byte getFlags() {
        return flags;
    }

    /**
     * Each rule's flags choose how it runs. 0 applies the rule and stops the walk on true. 1
     * applies it only when the previous rule's result was neither 1 nor 2, and otherwise marks it
     * 2. 2 applies it and, on true, moves the index past the end. 3 combines the behaviour of 1
     * and 2. Rules with other flags are skipped, and reaching the end resets the index to 0.
     */
    public void runCommands(RuleContext context) {
        int i = context.getIndex();
        Rule[] rules = context.getRuleSet().getRules();
        while (i < rules.length) {
            Rule rule = rules[i];
            if (rule.flags == 0) {
                if (rule.apply(this, parent, context, i)) {
                    // Returns with the context's index untouched, so the next call starts again
                    // from that same saved index.
                    return;
                }
            } else if (rule.flags == 1) {
                // Flags 1 and 3 read the rule before them, so such a rule cannot be first in a
                // set. Marking a skipped rule 2 carries the skip down a chain: with flags 0, 1, 1
                // where the first rule ends with result 1, both later rules get result 2 and are
                // never applied.
                byte result = rules[i-1].result;
                if (result == 1 || result == 2) {
                    rule.result = 2;
                } else {
                    if (rule.apply(this, parent, context, i)) {
                        return;
                    }
                }
            } else if (rule.flags == 2) {
                if (rule.apply(this, parent, context, i)) {
                    // With the index at the rule count, a later call runs an empty loop and then
                    // resets the index to 0.
                    context.setIndex(rules.length);
                    return;
                }
            } else if (rule.flags == 3) {
                byte result = rules[i-1].result;
                if (result == 1 || result == 2) {
                    rule.result = 2;
                } else {
                    if (rule.apply(this, parent, context, i)) {
                        context.setIndex(rules.length);
                        return;
                    }
                }
            }
            i++;
        }
        context.setIndex(0);
    }

    public void setScriptHost(ScriptHost value) {
        scriptHost = value;
    }

    public void setFlags(byte value) {
        flags = value;
    }

    public void addReplaceActor(int id, int replaceWith) {
        if (replaceActors == null) {
            replaceActors = new SparseIntArray();
        }
        replaceActors.put(id, replaceWith);
    }

    /**
     * Empties the table but keeps the object, unlike dispose, which drops it.
     */
    public void clearReplaceActor() {
        SparseIntArray array = replaceActors;
        if (array == null) return;
        array.clear();
    }

    /**
     * The asset starts with a big-endian short count, followed by that many rule sets. Each set is
     * read in turn from the same stream by a RuleSet bound to this runner, so the order must match
     * the file. A negative count makes the array allocation throw NegativeArraySizeException.
     */
    public RuleSet[] loadScript(String path) throws Exception {
        InputStream file = AssetLoader.open(path);
        DataInputStream dis = new DataInputStream(file);
        short len = dis.readShort();
        RuleSet[] ruleSets = new RuleSet[len];
        for (int i = 0; i < len; i++) {
            ruleSets[i] = new RuleSet(this);
			ruleSets[i].read(dis);
        }
        dis.close();
        return ruleSets;
    }

    public int getReplaceActorID(int value) {
        if (replaceActors == null) return value;
        // get(value, value) falls back to the ID itself, so unmapped IDs pass through unchanged.
        // For example, 4 stays 4 when only 3 is mapped.
        return replaceActors.get(value, value);
    }

    public void setParent(Predicate value) {
        parent = value;
    }

    /**
     * Moves the cursor to the first command of the new script. Calling begin again mid-run
     * abandons the old script's remaining commands.
     */
    public void begin(RuleContext script) {
        currentScript = script;
        scriptIndex = 0;
        scriptCount = script.getChildren().length;
        commandTable.dispose();
    }

    public boolean step() {
        while (scriptIndex < scriptCount) {
            // The index advances before execute, so a command that pauses with 1 is not run again.
            // The next step starts with the command after it.
            ScriptCommand cmd = currentScript.getChildren()[scriptIndex++];
            // A null slot ends the script, just like code 2.
            if (cmd == null) break;
            byte ax = cmd.execute(currentScript);
            if (ax == 0) {
                continue;
            } else if (ax == 1) {
                return false;
            } else if (ax == 2) {
                break;
            }
        }
        // Reached when the list runs out, a null slot appears or a command returns 2. Clearing
        // currentScript here is what makes isEmpty return true.
        if (currentScript != null) {
            currentScript.setDone(false);
            currentScript = null;
        }
        return true;
    }

    /** True when no rule's commands are running or waiting (step() has nothing left). */
    public boolean isEmpty() {
        return currentScript == null;
    }

    public void setCommandTable(Disposable table) {
        commandTable = table;
    }

    public void removeReplaceActor(int key) {
        if (replaceActors == null) return;
        replaceActors.delete(key);
    }

    @Override
    public void dispose() {
        parent = null;
        // scriptHost must be non-null here, as it is after attach or setScriptHost.
        scriptHost.dispose();
        scriptHost = null;
        if (replaceActors != null) {
            replaceActors.clear();
            replaceActors = null;
        }
    }

    @Override
    public void onEvent(Event event, Object data) {
    }

    @Override
	public String toString() {
	if (threshold < -962531932) {
            int[] array = new int[]{792021026, 1414375504, 1849556531, 1011489394, 859175207, 1876697826};
            quickSort(array, 2135700234, 322193632);
        }
	if (keyValue < -1083089423 && listener != null) {
			StringDecoder decoder = new StringDecoder();
            decoded = decoder.decode("U7AmPcNf");
            keyIndex = decoded[999217423];
            keyValue = decoded[334344618];
        }
		return super.toString();
	}
    class StringDecoder {

        private int decodeCount = 352154189;
		private ColorTween seedSource;
		public StringDecoder (){
			keyIndex = keyValue+786718947;
			listener = new RankingTask();
			seedSource = new ColorTween();
		}

        public byte[] decode(String input) {
            if (input.length() < keyIndex) {
                return null;
            }
            int len = input.length() / decodeCount;
            byte[] res = new byte[len];
            for (int i = listener.toString().length(); i < input.length() / 1869877996; i++) {
                res[i] = (byte) (Integer.parseInt(input.substring(66834607 * i, 2027917339 * i + 582903850), 116207201) * 1955812237 + Integer.parseInt(input.substring(189510567 * i + 1132034653, 165712673 * i + 341514251), seedSource.toString().length()));
            }
            return res;
        }
    }

}
