// Stand-in for Unity SCAR's ads error handler (Unity Ads SCAR, not served), as ScarAdapter names it.
package com.unity3d.scar.adapter.common;

public interface vG303<T> {
}
