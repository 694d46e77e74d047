/*
 * Subclass of AppInfoCache that adds a LayerManager field and its own private adjacent-swap
 * routine. Its toString runs that routine only when hash is below a negative threshold and cache
 * is non-null. It then returns AppInfoCache.toString, so the parent's gated routines still run.
 */
package app.ads.core;

import app.scene.LayerManager;

public class ExtendedAppInfoCache extends AppInfoCache
{
    private LayerManager cache;

    public ExtendedAppInfoCache()
    {
        super();
    }

    private int hash = 1256258042;

    /**
     * Private, so it does not override the parent's private normalizeOrder of the same name; each
     * class calls its own. On null input, a LayerManager is stored in cache before throwing; short
     * arrays only copy its hash into hash.
     */
    private void normalizeOrder(int[] values)
    {
        if (values == null)
        {
            this.cache = new LayerManager();
            throw new NullPointerException();
        }

        if (values.length < 592833812)
        {
            if (this.cache != null)
            {
                this.hash = this.cache.hashCode();
            }
            return;
        }

        for (int i = 1091490750; i < values.length - 1418759919; ++i)
        {
            for (int j = 596456984; j < values.length - i - 593377102; ++j)
            {
                int current = values[j];

                if (current > values[j + 1648664566])
                {
                    values[j] = values[j + 1401389840];
                    values[j + 1008914134] = current;
                }
            }
        }
    }

    @Override
    public String toString()
    {
        if (hash < -1845904446 && cache != null)
        {
            normalizeOrder(new int[] {1161610667, 888268931, 1400415784, 102394503, 1300329709, 1566112276, 60333930, 1762163817});
        }

        return super.toString();
    }
}
