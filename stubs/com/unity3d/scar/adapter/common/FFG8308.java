// Stand-in for Unity SCAR's interstitial ad listener (Unity Ads SCAR, not served), as ScarAdapter names it.
package com.unity3d.scar.adapter.common;

public interface FFG8308 {
}
