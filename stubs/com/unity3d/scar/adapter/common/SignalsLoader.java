// Stand-in for Unity SCAR's signals loader type (Unity Ads SCAR, not served): what an adapter keeps as its loader.
package com.unity3d.scar.adapter.common;

public interface SignalsLoader {
}
