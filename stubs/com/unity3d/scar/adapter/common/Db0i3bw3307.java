// Stand-in for Unity SCAR's rewarded ad listener (Unity Ads SCAR, not served), as ScarAdapter names it.
package com.unity3d.scar.adapter.common;

public interface Db0i3bw3307 {
}
