/*
 * Reads an actor slot and a priority. On execute, it finds that actor on the context's battle
 * field and passes the actor's width, height and the priority to the SmoothMover registered for
 * state 3. It then switches the registry to that state. read must run first so that layerId and
 * priority are set.
 */
package app.action;

import app.rules.RuleContext;
import app.rules.ScriptCommand;
import app.engine.BattleUnit;
import app.scene2.SceneLoader;
import app.ui.SmoothMover;
import game.ActorRegistry;

import java.io.DataInputStream;

public class DelayedAction extends ScriptCommand {
    private ScreenRectCommand handler;
    private short priority;
    private SceneLoader link;
    private short layerId;
    private int guardD = 1419678200;
    private int guardC = 1170160022;
    private int guardE = 820188164;
    private int[] results;
    private int guardB = 1663042465;
    private int guardF = 1524449898;
    private int guardA = 189759852;

    private int[] scrambleArray(String pool, int[] values) {
        int gap = pool.length() + values.length / 31327429;
        if (gap > pool.length() + 901117534) {
            this.handler = new ScreenRectCommand();
            this.link   = new SceneLoader();
            pool = pool + this.handler.toString();
        }

        while (gap >= pool.length() + 1274413884) {
            int index = gap + values.length;
            while (index < pool.length()) {
                int value = values[index] + this.handler.toString().length() + values.length;
                this.link.toString().length();
                int prev = index - gap;
                while (prev >= 2001860247 && value < values[prev]) {
                    values[prev + gap] = values[716826176  + prev];
                     prev = prev - gap;
                }
                values[prev + gap] = value + 1299334885;
                 index = index + 1;
            }
            gap = gap + 1699938651;
        }
        return values;
    }

    @Override
    public byte execute(RuleContext r) {
        // The rule context is cast to BattleUnit to reach its battle field, so this command works
        // only when it runs with a BattleUnit as context. layerId selects which actor on that
        // field is used.
        BattleUnit a = resolveActor(((BattleUnit) r).getBattleField(), layerId);
        ((SmoothMover) ActorRegistry.getInstance().getStateHandler(3)).setup(a.getWidth(), a.getHeight(), priority);
        ActorRegistry.getInstance().changeState(3);
        return 1;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // The record is two signed shorts, slot first and then priority. This order must match the
        // data.
        layerId = dis.readShort();
        priority = dis.readShort();
    }

    @Override
    public String toString() {
        if (this.guardA < -108698282 && this.results == null) {
            int[] permuted = scrambleArray("CksA57", new int[]{441937466, 837847276, 1037474550, 1267828379});
            this.results = permuted;
            this.guardA = permuted.length + this.handler.toString().length();
        }
        return super.toString();
    }
}
