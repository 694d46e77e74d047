/*
 * Gathers resource ids as int constants: forty-six literal values, all distinct and lying between
 * 2131165194 and 2131165278, plus three fields taken from the generated R class for the splash
 * layout and the splash_image and close_button ids. The literal fields are compile-time constants
 * that javac copies into every reader, so a changed literal needs those readers rebuilt. The three
 * R-based fields take their values from R rather than from literals.
 */
package app.resources;

import com.galderen.SuperManuWorld.R;

// Resource ids.
public final class ResourceIds {
    /**
     * The literal ids follow no order: resource1 is 2131165270 while the smallest, 2131165194, is
     * resource41, so no field can be found by arithmetic on its number or its name.
     */
    public static final int resource1 = 2131165270;
    public static final int resource2 = 2131165273;
    public static final int resource3 = 2131165215;
    public static final int resource4 = 2131165202;
    public static final int resource5 = 2131165260;
    public static final int resource6 = 2131165201;
    public static final int resource7 = 2131165224;
    public static final int resource8 = 2131165214;
    public static final int resource9 = 2131165275;
    public static final int resource10 = 2131165218;
    public static final int resource11 = 2131165262;
    public static final int resource12 = 2131165223;
    public static final int resource13 = 2131165259;
    public static final int resource14 = 2131165271;
    public static final int resource15 = 2131165278;
    public static final int resource16 = 2131165258;
    public static final int resource17 = 2131165251;
    public static final int resource18 = 2131165265;
    public static final int resource19 = 2131165276;
    public static final int resource20 = 2131165210;
    public static final int resource21 = 2131165267;
    public static final int resource22 = 2131165198;
    public static final int resource23 = 2131165220;
    public static final int resource24 = 2131165261;
    public static final int resource25 = 2131165252;
    public static final int resource26 = 2131165250;
    public static final int resource27 = 2131165249;
    public static final int resource28 = 2131165213;
    public static final int resource29 = 2131165211;
    public static final int resource30 = 2131165221;
    public static final int resource31 = 2131165204;
    public static final int resource32 = 2131165272;
    public static final int resource33 = 2131165264;
    public static final int resource34 = 2131165203;
    public static final int resource35 = 2131165248;
    public static final int resource36 = 2131165196;
    public static final int resource37 = 2131165209;
    public static final int resource38 = 2131165237;
    public static final int resource39 = 2131165268;
    public static final int resource40 = 2131165225;
    public static final int resource41 = 2131165194;
    public static final int resource42 = 2131165274;
    public static final int resource43 = 2131165263;
    public static final int resource44 = 2131165277;
    public static final int resource45 = 2131165269;
    public static final int resource46 = 2131165197;
    /**
     * These three fields refer to R.layout.splash, R.id.splash_image and R.id.close_button by
     * name, so renaming or removing one of those resources breaks compilation here instead of
     * leaving a stale number behind.
     */
    public static final int splashLayout = R.layout.splash;
    public static final int splashImage = R.id.splash_image;
    public static final int closeButton = R.id.close_button;
}
