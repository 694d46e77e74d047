/*
 * Holds forty int attribute ids as compile-time constants, and every one of these values also
 * appears in Styleables.styleable15, so each can be matched to a position in that array. Each
 * field is static final and set from a literal, so javac copies the number into any class that
 * reads it. A changed value therefore takes effect in a reader only after that reader is
 * recompiled. No two fields here share a value.
 */
package app.resources;

// Attribute resource ids.
public final class AttrIds {
    public static final int attr1 = 2130903350;
    public static final int attr2 = 2130903079;
    public static final int attr3 = 2130903049;
    public static final int attr4 = 2130903250;
    public static final int attr5 = 2130903048;
    public static final int attr6 = 2130903129;
    public static final int attr7 = 2130903078;
    public static final int attr8 = 2130903080;
    public static final int attr9 = 2130903285;
    public static final int attr10 = 2130903121;
    public static final int attr11 = 2130903227;
    public static final int attr12 = 2130903372;
    public static final int attr13 = 2130903194;
    public static final int attr14 = 2130903174;
    public static final int attr15 = 2130903305;
    public static final int attr16 = 2130903067;
    public static final int attr17 = 2130903306;
    public static final int attr18 = 2130903047;
    public static final int attr19 = 2130903086;
    public static final int attr20 = 2130903251;
    public static final int attr21 = 2130903190;
    public static final int attr22 = 2130903139;
    public static final int attr23 = 2130903134;
    public static final int attr24 = 2130903070;
    public static final int attr25 = 2130903069;
    public static final int attr26 = 2130903110;
    public static final int attr27 = 2130903052;
    public static final int attr28 = 2130903373;
    public static final int attr29 = 2130903297;
    public static final int attr30 = 2130903050;
    public static final int attr31 = 2130903133;
    /**
     * attr37 (2130903042) sits at position 4 of styleable15, after two smaller ids and 2130903040
     * and 2130903041; changing it here without changing that array breaks the match.
     */
    public static final int attr32 = 2130903043;
    public static final int attr33 = 2130903063;
    public static final int attr34 = 2130903132;
    public static final int attr35 = 2130903323;
    public static final int attr36 = 2130903131;
    public static final int attr37 = 2130903042;
    public static final int attr38 = 2130903296;
    public static final int attr39 = 2130903338;
    public static final int attr40 = 2130903045;
}
