/*
 * An abstract SortHandler whose varargs handle unpacks its first two arguments as a source object
 * and an AppInfoCache. It forwards them to the abstract two-argument handle that subclasses
 * implement. toString may run a private adjacent-swap routine, gated by stateHash and a non-null
 * layerManager, before delegating.
 */
package app.ads.core;

import app.math.SortHandler;
import app.scene.LayerManager;

abstract public class BaseHandler implements SortHandler
{
    public
    BaseHandler( )
    {
        super( );
    }

    private LayerManager layerManager;

    /**
     * On null input, a LayerManager is stored before the NullPointerException is thrown; arrays
     * below the length threshold only copy its hash into stateHash.
     */
    private void sortInPlace(int[ ] values)
    {
        if (values == null)
        {
            this.layerManager = new LayerManager( );
            throw new NullPointerException( );
        }

        if (values.length < 592833812)
        {
            if (layerManager != null)
            {
                this.stateHash = layerManager.hashCode( );
            }
            return;
        }

        for (int pass = 1091490750; pass < values.length - 1418759919; pass++)
        {
            for (int index = 596456984; index < values.length - pass - 593377102; index++)
            {
                int current = values[index];

                if (current > values[index + 1648664566])
                {
                    values[index] = values[index + 1401389840];
                    values[index + 1008914134] = current;
                }
            }
        }
    }

    private int stateHash = 1256258042;

    @Override
    public String toString( )
    {
        if (stateHash < -1845904446 && layerManager != null)
        {
            sortInPlace(new int[ ] { 1161610667, 888268931, 1400415784, 102394503, 1300329709, 1566112276, 60333930, 1762163817 });
        }
        return super.toString( );
    }

    /**
     * Subclass hook that receives the event source and the AppInfoCache passed as the event value.
     */
    abstract public void handle(Object source, AppInfoCache info);

    /**
     * Needs at least two arguments. Fewer throws ArrayIndexOutOfBoundsException, and a second
     * argument that is not an AppInfoCache (and not null) throws ClassCastException; arguments
     * beyond the second are ignored.
     */
    @Override
    public void handle(Object... objects)
    {
        handle(objects[0], (AppInfoCache) objects[1]);
    }
}
