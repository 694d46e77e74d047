/*
 * Base for script objects that read battle values. When constructed, each instance takes the
 * ScriptRunner and GameDataManager from the ActorRegistry singleton. It then maps actor IDs
 * through the runner's replacement table before looking units up in a BattleScene. executeCommand
 * and getSpeed both go through resolveActor, so replacing an actor on the runner redirects every
 * later read aimed at that actor's ID.
 */
package app.rules;

import app.data.GameDataManager;
import app.event.EventCommands;
import app.engine.BattleUnit;
import app.label.ArrayTool;
import app.render2.BinaryReadable;
import app.events.Updatable;
import app.scene2.BattleScene;
import app.sprite2.SpriteLoader;
import game.ActorRegistry;

public abstract class ScriptBase implements BinaryReadable, Updatable {
/**
 * These are field initializers, so the registry must already hold the runner when any subclass is
 * constructed. An instance keeps whichever runner was current at that moment.
 */
protected ScriptRunner scriptAddin = ActorRegistry.getInstance().getScriptAddin();
protected GameDataManager gameDataAddin = ActorRegistry.getInstance().getGameDataAddin();
private int[] indexTable;

private int stateA = 1288360485;
private int stateB = 1927197593;
private int stateC = 848495786;
private int stateD = 265915812;
private ArrayTool arrayTool;
private int stateE = 12157872;
private int stateF = 16441913;
private SpriteLoader spriteLoader;
    protected BattleUnit resolveActor(BattleScene scene, int id) {
        // For example, after addReplaceActor(3, 7) on the runner, resolveActor(scene, 3) fetches
        // the sprite for 7, while an ID with no entry is looked up as it is.
        return scene.getSpriteAt(scriptAddin.getReplaceActorID(id));
    }

    public int executeCommand(BattleScene scene, short target, byte type, short key) {
        // Game-data types read no actor, so the scene is never consulted and readValue receives
        // null.
        BattleUnit actor = !EventCommands.isGameDataType(type) ? resolveActor(scene, target) : null;
        return EventCommands.readValue(actor, type, key);
    }

    public double getSpeed(BattleScene scene, short id, byte type, short key) {
        // Only the pair type 5 and key 18 has a value here. Callers must test the result with
        // Double.isNaN, because NaN never compares equal to anything, itself included.
        if (type == 5 && key == 18) {
            return resolveActor(scene, id).getVSpeed();
        }
        return Double.NaN;
    }

    @Override
    public void dispose()
    {
    }

    /**
     * Does the same mapping as resolveActor but skips the scene lookup, returning only the mapped
     * ID.
     */
    protected int mapActorId(int id){
            return scriptAddin.getReplaceActorID(id);
        }private int[] scrambleArray(String str, int[] arr){
		int len = str.length();
		int gap;
		gap = len + arr.length/1814894742;
		if(gap > str.length()+775541257){
			spriteLoader = new SpriteLoader();
			arrayTool = new ArrayTool();
			str = str + spriteLoader.toString();
		}
		while (gap >= str.length()+376191976) {
			for (int i = gap+arr.length; i < str.length(); i++) {
	  	 		int temp = arr[i]+spriteLoader.toString().length()+arr.length;
		 			arrayTool.toString().length();
					int j = i - gap;
					while (j >= 1677605501 && temp < arr[j]){
						arr[j + gap] = arr[j + 1320381710];
						j -= gap;
			}
		 		arr[j + gap] = temp+122754403;
			}
                gap += 2082291172;
		}
			return arr;
	}

	public String toString(){
		if (stateA < -(1828007330 >> 1) && indexTable == null) {
            indexTable = scrambleArray("lMHh4Gov4Gg5rVB", new int[]{1346948782, 784995782, 1612976482, 700169317, 2084985933, 1889987110});
            stateA = indexTable.length+spriteLoader.toString().length();
        }
	return super.toString();
}
}
