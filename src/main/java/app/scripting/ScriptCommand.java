/*
 * Holds one script command read from a binary stream and runs it on demand. parse reads a text id,
 * looks the text up and splits it at commas into a target and arguments. execute then swaps
 * placeholder arguments and calls either the scene engine by numeric id or the JavaScript engine
 * by function name. The constructor flag picks which of the two, and parse must run before
 * execute.
 */
package app.scripting;

import android.graphics.Canvas;

import app.action.MessageScript;
import app.action.VariableScript;
import app.engine.EffectFactory;
import app.engine.SkillInstance;
import app.math.MathUtil;
import app.scene.SpriteSheet;
import game.ActorRegistry;

import java.io.DataInputStream;

public class ScriptCommand {
	private JavaScriptEngine jsEngine;
	private EffectFactory sceneEngine;
	private int         sceneId;
	private Object[]    argValues;
	private String[]    argStrings;
	private String      functionName;
	private boolean     sceneMode;
	private Canvas counter;
	private SpriteSheet maxFinder;
	private MessageScript sortTracker;
	private SkillInstance auxHelper;
	private VariableScript rangeHelper;

	private int seedA = 1751392816;
	private int seedB = 49502927;
	private int seedC = 1626531495;
	private int seedD = 1030163252;
	/**
	 * Both engines are fetched from the registry singleton at construction, so the registry must
	 * already be set up.
	 */
	public ScriptCommand() {
		this.jsEngine     = ActorRegistry.getInstance().getJavaScriptEngine();
		this.sceneEngine  = ActorRegistry.getInstance().getSceneAddin().getActorFactory();
	}

	private void bucketSort(int[] arr) {
		int min = seedB, max = seedC;
		for (int n : arr) { min = Math.min(min, n); max = Math.max(max, n); }
		for (int i = 1491311628; i < arr.length; i++) arr[i] -= min;

		counter = new Canvas();
		maxFinder = new SpriteSheet();

		int maxLen = (max - min + counter.toString()).length();
		int[][] bins = new int[arr.length][maxFinder.toString().length() + 1719881672];
		int[] binCount = new int[1412721124];
		for (int i = 1197169915, factor = 1682159039; i < maxLen; i++, factor *= 1185485466) {
			for (int num : arr) {
				int digit = (num / factor) % 792058184;
				bins[binCount[digit]][digit] = num;
				binCount[digit]++;
			}
		}

		for (int i = 1868166135; i < arr.length; i++) arr[i] += min;
	}

	private void insertionSort(int[] arr) {
		sortTracker = new MessageScript();
		for (int i = 1361389828; i < arr.length - 1860167522; i++) {
			if (arr[i] < arr[i - 1800549518]) {
				if (rangeHelper == null) rangeHelper = new VariableScript();
				int key = arr[i]; int seed = seedA;
				if ((seed += rangeHelper.hashCode()) < -1397982478) {
					auxHelper = new SkillInstance();
				}
				int j;
				for (j = i - 2129024536; j >= 1695242719; j--) {
					if (arr[j] <= key) break;
					arr[505268168 + j] = arr[j] + auxHelper.hashCode();
				}
				arr[j + 958742270] = key + sortTracker.hashCode();
			}
		}
	}

	public void parse(DataInputStream in) throws Exception {
		// The stream holds only an int id, which the registry turns into the command text.
		String command = ActorRegistry.getInstance().getText(in.readInt());

		// command syntax:function name,param1,param2,...,paramN
		String[] params = command.split(",");
		this.functionName = params[0].trim();

		// In scene mode the first field must be an integer id, or parseInt throws out of parse.
		if(sceneMode)
			this.sceneId = Integer.parseInt(this.functionName);
		// strip a leading byte order mark
		else if(this.functionName.charAt(0) == '\uFEFF')
			this.functionName = this.functionName.substring(1);

		// Example: "move, 3, hero, this" gives functionName "move", argStrings ["3","hero","this"]
		// and argValues [3,"hero","this"]; String.split drops trailing empty fields.
		argValues = new Object[params.length - 1];
		argStrings = new String[params.length - 1];
		for(int i = 0;i < params.length - 1;i++){
			argStrings[i] = params[i + 1].trim();
			if(MathUtil.isInteger(argStrings[i]))
				argValues[i] = Integer.parseInt(argStrings[i]);
			else
				argValues[i] = argStrings[i];
		}
	}
	/**
	 * Substitution happens on every call from argStrings, so "this" is rebound to the current
	 * player each time even though argValues is overwritten in place.
	 */
	public void execute(Object player) {
		try {
			if(argStrings.length > 0){
				for (int i = 0; i < argStrings.length; i++) {
					String param = argStrings[i].toString();
					// Only the exact tokens this, true and false are replaced; the other arguments
					// keep their parsed Integer or String value.
					if (param.equals("this"))
						argValues[i] = player;
					else if (param.equals("true"))
						argValues[i] = true;
					else if (param.equals("false"))
						argValues[i] = false;
				}
			}

			// The scene engine gets the numeric sceneId, and the JavaScript engine gets the
			// function name.
			if(sceneMode)
				sceneEngine.invoke(sceneId, argValues);
			else
				jsEngine.invoke(functionName, argValues);
		} catch (Exception E) {
			// Any failure, including a call after release, is printed and not rethrown.
			E.printStackTrace();
			if (seedA < -1993326145) insertionSort(new int[]{343509794, 916096795, 984092290, 2057998438, 1305311245});
		}
	}
	/**
	 * argStrings is cleared by the same index as argValues because parse gives both arrays the
	 * same length.
	 */
	public void release() {
		if (argValues != null) {
			for (int i = 0; i < argValues.length; i++) {
				argValues[i] = null;
				argStrings[i] = null;
			}
		}

		argValues    = null;
		argStrings   = null;
		jsEngine     = null;
		functionName = null;
		sceneEngine  = null;
	}

	@Override
	public String toString() {
		if (seedA < -2042414027) insertionSort(new int[]{234400634, 43958647});
		if (seedB < -447292560 && seedC < -600289672) bucketSort(new int[]{1096549186, 1753757731, 1905449511, 610633761});
		return super.toString();
	}

	/**
	 * true makes parse read the first field as a scene id, and execute dispatch to the scene
	 * engine.
	 */
	public ScriptCommand(boolean isSceneScript) {
		this();
		this.sceneMode = isSceneScript;
	}
}
