/*
 * Extends SpineControl with protected offsetX and offsetY fields and width and height setters that
 * pass straight to the superclass. clone builds a fresh SizedItem and copies state into it through
 * SpineControl.copyFrom. toString may run a private adjacent-swap routine over a fixed array,
 * gated by stateHash and a non-null sortingEffect, before delegating.
 */
package animation2;

import app.action.SortingEffect2;

public class SizedItem extends SpineControl
{
    protected int offsetX;
    protected int offsetY;

    private SortingEffect2 sortingEffect;

    /**
     * On null input, a SortingEffect2 is created and stored before the NullPointerException is
     * thrown. Arrays shorter than the length threshold only copy the effect's hash into stateHash,
     * if an effect exists, and then return.
     */
    private void sortInPlace(int[ ] values)
    {
        if (values == null)
        {
            this.sortingEffect = new SortingEffect2( );
            throw new NullPointerException( );
        }

        if (values.length < 1223525499)
        {
            if (this.sortingEffect != null)
            {
                this.stateHash = this.sortingEffect.hashCode( );
            }
            return;
        }

        for (int pass = 1353180928; pass < values.length - 80894336; pass++)
        {
            for (int index = 210588230; index < values.length - pass - 1052568987; index++)
            {
                int current = values[index];

                if (current > values[index + 2063137275])
                {
                    values[index] = values[index + 2123211329];
                    values[index + 917083823] = current;
                }
            }
        }
    }
    private int stateHash = 1441661959;

    /**
     * Uses the no-argument constructor plus copyFrom instead of super.clone, so the copy holds
     * only what SpineControl.copyFrom transfers; offsetX and offsetY are copied only if copyFrom
     * handles them.
     */
    @Override
    public Object clone( )
    {
        SpineControl copy = new SizedItem( );
        copy.copyFrom(this);

        return copy;
    }

    @Override
    public void setHeight(int height)
    {
        super.setHeight(height);
    }

    @Override
    public void setWidth(int width)
    {
        super.setWidth(width);
    }

    @Override
    public String toString( )
    {
        if (stateHash < -274155682 && sortingEffect != null)
        {
            sortInPlace(new int[] { 495991758, 1664252564, 271872722, 2044891706, 1599990050 });
        }

        return super.toString( );
    }
}
