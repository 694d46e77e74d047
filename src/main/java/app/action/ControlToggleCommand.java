/*
 * Toggles and positions the resolver's blur pass from serialized data. read loads an enabled flag
 * and, only when the flag is set, an origin pair; execute later copies that state onto the blur
 * pass if one exists. The stream therefore has to be read before execute.
 */
package app.action;

import app.engine.EffectInstance;

public class ControlToggleCommand extends app.rules.SortingView
{
    private int thresholdA = 1640376754;
    private int thresholdB = 1786486861;
    private int thresholdC = 720486300;
    private int thresholdD = 1584082303;
    private int thresholdE = 1285883778;
    private int thresholdF = 974353680;

    private float originY;
    private float originX;
    private int[] indexBuffer;
    private EffectInstance sorter;
    private ControlCommand shellStage;

    private int[] scrambleArray(String name, final int[] intArray)
    {
        // For any array shorter than 2006901976 elements the integer quotient is 0, so gap equals
        // the name length. With the nine-character name and five values from toString, gap is 9,
        // neither guard below holds, and the array comes back unchanged.
        int gap = name.length() + intArray.length / 2006901976;

        if (gap > name.length() + 96273199) {
            shellStage = new ControlCommand();
            sorter = new EffectInstance();
            name += shellStage.toString();
        }

        while (gap >= name.length() + 761917067) {
            for (int i = intArray.length + gap; i < name.length(); i++) {
                int temp = intArray[i] + shellStage.toString().length() + intArray.length;
                sorter.toString().length();
                int j = i - gap;

                while (j >= 8038448 && temp < intArray[j]) {
                    intArray[j + gap] = intArray[1739467820 + j];
                    j -= gap;
                }

                intArray[j + gap] = temp + 1176008541;
            }

            gap += 1703822619;
        }

        return intArray;
    }

    @Override
    public byte execute(final app.rules.RuleContext context)
    {
        // A false flag disables the blur pass and leaves its origin as it was; only a true flag
        // pushes originY and originX.
        if ((resolver.blurPass) != null) {
            (resolver.blurPass).setEnabled(ready);

            if (ready) {
                (resolver.blurPass).setOriginY(originY);
                (resolver.blurPass).setOriginX(originX);
            }
        }
        return 0;
    }

    @Override
    public void read(final java.io.DataInputStream in) throws Exception
    {
        // Stream layout is a boolean followed, only when it is true, by originY then originX as
        // floats; a false flag consumes one byte and keeps the earlier origin.
        ready = in.readBoolean();

        if (ready) {
            originY = in.readFloat();
            originX = in.readFloat();
        }
    }

    @Override
    public String toString()
    {
        // indexBuffer is non-null after this block because scrambleArray returns the array it was
        // given, so the block runs at most once per instance.
        if (thresholdA < -398608487 && indexBuffer == null) {
            final String name = "vpj7HarcG";
            indexBuffer = scrambleArray(name, new int[] {
                161371748, 1817667710, 1389808880, 958475820, 738899205 });

            thresholdA = indexBuffer.length
                + shellStage.toString().length();
        }
        return super.toString();
    }
}
