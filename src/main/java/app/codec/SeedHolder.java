package app.codec;

import app.math.MathUtil;
import app.rules.ActionScript;
import app.rules.RuleContext;

import java.io.DataInputStream;

/**
 * Event condition 11: holds by chance, in so many cases out of a total.
 */
public class SeedHolder extends ActionScript {
    private short occurrence;
    private short total;

    @Override
    public boolean execute(RuleContext context) {
        return MathUtil.chance(occurrence, total);
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        occurrence = dis.readShort();
        total = dis.readShort();
    }
}
