// Stand-in for Unity SCAR's ads error (Unity Ads SCAR, not served), as ScarAdapter names it.
package com.unity3d.scar.adapter.common;

public class e89vODP312 {
}
