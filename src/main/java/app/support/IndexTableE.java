/*
 * Holds a layout resource ID from the generated R class in a mutable static int.
 */
package app.support;

import com.galderen.SuperManuWorld.R;

public final class IndexTableE {
    public static int index = R.layout.host_layout;
}
