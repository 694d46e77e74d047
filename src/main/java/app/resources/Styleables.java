/*
 * Supplies 217 int position constants and 42 int arrays of attribute ids for reading styled
 * attributes, where the result is read by position in the id array passed in. A caller passes one
 * array and then reads slots using index constants that must lie inside that array; which constant
 * goes with which array is set only by the calling code. Index values run from 0 to 124, and the
 * arrays hold between 0 and 125 ids. Within every array the ids are listed in ascending order.
 */
package app.resources;

// Attribute indices and attribute id arrays used when reading styled view attributes.
public final class Styleables {
    /**
     * Many constants share a value; index1 and index23 are both 12. Each one names a position on
     * its own, so changing one value leaves every other constant untouched.
     */
    public static final int index1 = 12;
    public static final int index2 = 13;
    /**
     * index3 is 117. The longest array apart from styleable15 holds 30 ids, so this value can only
     * index into styleable15, whose 125 ids occupy positions 0 to 124.
     */
    public static final int index3 = 117;
    public static final int index4 = 3;
    public static final int index5 = 6;
    public static final int index6 = 8;
    public static final int index7 = 13;
    public static final int index8 = 14;
    public static final int index9 = 20;
    public static final int index10 = 3;
    public static final int index11 = 7;
    public static final int index12 = 14;
    public static final int index13 = 15;
    public static final int index14 = 4;
    public static final int index15 = 10;
    public static final int index16 = 15;
    /**
     * index17 and index18 both equal 16, and a position of 16 needs an array of at least 17 ids,
     * which leaves only styleable1, styleable14, styleable15, styleable28, styleable33 and
     * styleable39.
     */
    public static final int index17 = 16;
    public static final int index18 = 16;
    public static final int index19 = 17;
    public static final int index20 = 3;
    public static final int index21 = 3;
    public static final int index22 = 18;
    public static final int index23 = 12;
    public static final int index24 = 2;
    /**
     * index25 is 0, the first slot; a zero position is valid for every array here except the empty
     * styleable4.
     */
    public static final int index25 = 0;
    public static final int index26 = 19;
    public static final int index27 = 28;
    public static final int index28 = 1;
    public static final int index29 = 20;
    public static final int index30 = 2;
    public static final int index31 = 21;
    public static final int index32 = 123;
    public static final int index33 = 0;
    /**
     * index34 is 124, the last slot of styleable15 (125 ids, positions 0 to 124); adding an id
     * ahead of that slot would push the last id to 125 and leave this constant pointing at a
     * different id.
     */
    public static final int index34 = 124;
    public static final int index35 = 3;
    public static final int index36 = 22;
    public static final int index37 = 0;
    public static final int index38 = 4;
    public static final int index39 = 23;
    public static final int index40 = 24;
    public static final int index41 = 4;
    public static final int index42 = 17;
    public static final int index43 = 25;
    public static final int index44 = 2;
    public static final int index45 = 1;
    public static final int index46 = 26;
    public static final int index47 = 22;
    public static final int index48 = 27;
    public static final int index49 = 17;
    public static final int index50 = 0;
    public static final int index51 = 3;
    public static final int index52 = 5;
    public static final int index53 = 0;
    public static final int index54 = 27;
    public static final int index55 = 1;
    public static final int index56 = 19;
    public static final int index57 = 1;
    /**
     * index58 is 28, the last slot of styleable1 (29 ids) and an inner slot of styleable39 (30
     * ids); apart from styleable15, these are the only arrays long enough for it.
     */
    public static final int index58 = 28;
    public static final int index59 = 6;
    public static final int index60 = 4;
    public static final int index61 = 116;
    public static final int index62 = 2;
    /**
     * index63 is 29, which fits styleable39 as its final slot, and otherwise only styleable15.
     */
    public static final int index63 = 29;
    public static final int index64 = 1;
    public static final int index65 = 4;
    public static final int index66 = 13;
    public static final int index67 = 3;
    public static final int index68 = 0;
    public static final int index69 = 2;
    public static final int index70 = 18;
    public static final int index71 = 4;
    public static final int index72 = 0;
    public static final int index73 = 5;
    public static final int index74 = 5;
    public static final int index75 = 5;
    public static final int index76 = 4;
    public static final int index77 = 2;
    public static final int index78 = 114;
    public static final int index79 = 6;
    public static final int index80 = 8;
    public static final int index81 = 7;
    public static final int index82 = 0;
    public static final int index83 = 8;
    public static final int index84 = 1;
    /**
     * index85 is 84, another value that only styleable15 is long enough to serve.
     */
    public static final int index85 = 84;
    public static final int index86 = 115;
    public static final int index87 = 9;
    public static final int index88 = 2;
    public static final int index89 = 10;
    public static final int index90 = 3;
    public static final int index91 = 14;
    public static final int index92 = 0;
    public static final int index93 = 13;
    public static final int index94 = 11;
    public static final int index95 = 0;
    public static final int index96 = 22;
    public static final int index97 = 12;
    public static final int index98 = 1;
    public static final int index99 = 0;
    public static final int index100 = 13;
    public static final int index101 = 2;
    public static final int index102 = 2;
    public static final int index103 = 25;
    public static final int index104 = 5;
    public static final int index105 = 1;
    public static final int index106 = 5;
    public static final int index107 = 0;
    public static final int index108 = 7;
    public static final int index109 = 1;
    /**
     * Together with index3 (117), index32 (123) and index34 (124), the constants index110 (118),
     * index139 (119), index123 (120), index168 (121) and index188 (122) cover eight consecutive
     * positions of styleable15, from 117 to 124.
     */
    public static final int index110 = 118;
    public static final int index111 = 2;
    public static final int index112 = 0;
    public static final int index113 = 1;
    public static final int index114 = 8;
    public static final int index115 = 2;
    public static final int index116 = 9;
    public static final int index117 = 0;
    public static final int index118 = 2;
    public static final int index119 = 3;
    public static final int index120 = 15;
    public static final int index121 = 0;
    public static final int index122 = 10;
    public static final int index123 = 120;
    public static final int index124 = 0;
    public static final int index125 = 15;
    public static final int index126 = 3;
    public static final int index127 = 2;
    public static final int index128 = 11;
    public static final int index129 = 7;
    public static final int index130 = 13;
    public static final int index131 = 14;
    public static final int index132 = 5;
    public static final int index133 = 7;
    public static final int index134 = 3;
    public static final int index135 = 12;
    public static final int index136 = 9;
    public static final int index137 = 1;
    public static final int index138 = 13;
    public static final int index139 = 119;
    public static final int index140 = 26;
    public static final int index141 = 6;
    public static final int index142 = 0;
    public static final int index143 = 14;
    public static final int index144 = 10;
    public static final int index145 = 5;
    public static final int index146 = 1;
    public static final int index147 = 12;
    public static final int index148 = 5;
    public static final int index149 = 1;
    public static final int index150 = 1;
    public static final int index151 = 15;
    public static final int index152 = 10;
    public static final int index153 = 1;
    public static final int index154 = 0;
    public static final int index155 = 9;
    public static final int index156 = 11;
    public static final int index157 = 3;
    public static final int index158 = 0;
    public static final int index159 = 0;
    public static final int index160 = 2;
    public static final int index161 = 2;
    public static final int index162 = 0;
    public static final int index163 = 0;
    public static final int index164 = 2;
    public static final int index165 = 1;
    public static final int index166 = 2;
    public static final int index167 = 1;
    public static final int index168 = 121;
    public static final int index169 = 12;
    public static final int index170 = 2;
    public static final int index171 = 3;
    public static final int index172 = 0;
    public static final int index173 = 3;
    public static final int index174 = 4;
    public static final int index175 = 17;
    public static final int index176 = 4;
    public static final int index177 = 4;
    public static final int index178 = 21;
    public static final int index179 = 6;
    public static final int index180 = 11;
    public static final int index181 = 4;
    public static final int index182 = 5;
    public static final int index183 = 0;
    public static final int index184 = 5;
    public static final int index185 = 6;
    public static final int index186 = 16;
    public static final int index187 = 1;
    public static final int index188 = 122;
    public static final int index189 = 1;
    public static final int index190 = 6;
    public static final int index191 = 7;
    public static final int index192 = 14;
    public static final int index193 = 7;
    public static final int index194 = 8;
    public static final int index195 = 20;
    public static final int index196 = 7;
    public static final int index197 = 8;
    public static final int index198 = 0;
    public static final int index199 = 8;
    public static final int index200 = 9;
    public static final int index201 = 7;
    public static final int index202 = 3;
    public static final int index203 = 18;
    public static final int index204 = 4;
    public static final int index205 = 3;
    public static final int index206 = 9;
    public static final int index207 = 10;
    public static final int index208 = 0;
    public static final int index209 = 10;
    public static final int index210 = 11;
    public static final int index211 = 6;
    public static final int index212 = 2;
    public static final int index213 = 3;
    public static final int index214 = 11;
    public static final int index215 = 12;
    public static final int index216 = 1;
    public static final int index217 = 1;
    /**
     * styleable1 holds 29 ids, so its positions run from 0 to 28. Inserting an id moves every
     * later id up one slot, and any index that pointed past the insert would then read a different
     * id.
     */
    public static final int[] styleable1 = new int[]{2130903092, 2130903093, 2130903094, 2130903156, 2130903157, 2130903158, 2130903159,
            2130903160, 2130903161, 2130903170, 2130903175, 2130903176, 2130903195, 2130903217, 2130903218,
            2130903219, 2130903220, 2130903221, 2130903228, 2130903231, 2130903259, 2130903276, 2130903288,
            2130903291, 2130903292, 2130903331, 2130903334, 2130903362, 2130903371};
    /**
     * final fixes only the reference. Each array is a single shared instance, so writing into any
     * element would change what every later reader passes in. styleable2 has one id, so only
     * position 0 is valid; that id is also the first of styleable25.
     */
    public static final int[] styleable2 = new int[]{16842931};
    public static final int[] styleable3 = new int[]{16843071};
    /**
     * styleable4 is empty, so a read with it yields no slots and no index constant is in range for
     * it.
     */
    public static final int[] styleable4 = new int[0];
    /**
     * styleable5 shares five of its six ids with styleable1. 2130903092 and 2130903093 hold
     * positions 0 and 1 in both arrays, but 2130903217 is at position 3 here and at position 13 in
     * styleable1, so indexes do not carry over between them in general.
     */
    public static final int[] styleable5 = new int[]{2130903092, 2130903093, 2130903125, 2130903217, 2130903334, 2130903371};
    public static final int[] styleable6 = new int[]{2130903196, 2130903229};
    public static final int[] styleable7 = new int[]{16842994, 2130903107, 2130903108, 2130903248, 2130903249, 2130903273, 2130903313, 2130903314};
    /**
     * styleable8 and styleable35 hold the same six ids in the same order, so any index valid for
     * one picks the same id from the other.
     */
    public static final int[] styleable8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] styleable9 = new int[]{16842960, 16843161};
    /**
     * 16843161 is position 0 here, the only id in styleable36 and position 1 in styleable9, so
     * three different positions across these arrays all pick that id.
     */
    public static final int[] styleable10 = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] styleable11 = new int[]{16843033, 2130903325, 2130903360, 2130903361};
    public static final int[] styleable12 = new int[]{16843074, 2130903357, 2130903358, 2130903359};
    public static final int[] styleable13 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * styleable14 has 21 ids (positions 0 to 20); its first id, 16842804, is also the first of
     * styleable13.
     */
    public static final int[] styleable14 = new int[]{16842804, 2130903087, 2130903088, 2130903089, 2130903090, 2130903091, 2130903180,
            2130903181, 2130903182, 2130903183, 2130903185, 2130903186, 2130903187, 2130903188, 2130903202,
            2130903204, 2130903213, 2130903234, 2130903243, 2130903340, 2130903351};
    /**
     * styleable15 is the longest array, with 125 ids: two smaller ids at positions 0 and 1, then
     * 123 larger ones. Every AttrIds value appears in it.
     */
    public static final int[] styleable15 = new int[]{16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045,
            2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054,
            2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062,
            2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070,
            2130903073, 2130903077, 2130903078, 2130903079, 2130903080, 2130903086, 2130903099, 2130903100,
            2130903101, 2130903102, 2130903103, 2130903104, 2130903110, 2130903111, 2130903121, 2130903122,
            2130903129, 2130903130, 2130903131, 2130903132, 2130903133, 2130903134, 2130903135, 2130903136,
            2130903137, 2130903139, 2130903167, 2130903172, 2130903173, 2130903174, 2130903177, 2130903179,
            2130903190, 2130903191, 2130903192, 2130903193, 2130903194, 2130903219, 2130903227, 2130903244,
            2130903245, 2130903246, 2130903247, 2130903250, 2130903251, 2130903252, 2130903253, 2130903254,
            2130903255, 2130903256, 2130903257, 2130903258, 2130903284, 2130903285, 2130903286, 2130903287,
            2130903289, 2130903296, 2130903297, 2130903298, 2130903299, 2130903305, 2130903306, 2130903307,
            2130903308, 2130903322, 2130903323, 2130903338, 2130903341, 2130903342, 2130903343, 2130903344,
            2130903345, 2130903346, 2130903347, 2130903348, 2130903349, 2130903350, 2130903372, 2130903373,
            2130903374, 2130903375, 2130903381, 2130903383, 2130903384, 2130903385, 2130903386, 2130903387,
            2130903388, 2130903389, 2130903390, 2130903391, 2130903392};
    public static final int[] styleable16 = new int[]{2130903081};
    /**
     * styleable17 starts with 16843173, which is also the first id of styleable23, so both arrays
     * give it position 0.
     */
    public static final int[] styleable17 = new int[]{16843173, 16843551, 16844359, 2130903082, 2130903233};
    public static final int[] styleable18 = new int[]{16843015, 2130903105, 2130903112, 2130903113};
    public static final int[] styleable19 = new int[]{2130903084, 2130903085, 2130903097, 2130903128, 2130903184, 2130903215, 2130903321,
            2130903353};
    public static final int[] styleable20 = new int[]{2130903205, 2130903206, 2130903207, 2130903208, 2130903209, 2130903210, 2130903211};
    /**
     * styleable21 holds ten ids. Here 2130903213 sits at position 7, while in styleable14 it is at
     * position 16 and in styleable38 at position 13, so the same id needs a different index in
     * each array.
     */
    public static final int[] styleable21 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903203, 2130903212, 2130903213,
            2130903214, 2130903380};
    public static final int[] styleable22 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static final int[] styleable23 = new int[]{16843173, 16844052};
    public static final int[] styleable24 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903176, 2130903178, 2130903271,
            2130903311};
    public static final int[] styleable25 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] styleable26 = new int[]{16843436, 16843437};
    public static final int[] styleable27 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * styleable28 holds 23 ids, so 22 is its last valid position.
     */
    public static final int[] styleable28 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903072, 2130903083, 2130903155,
            2130903222, 2130903223, 2130903278, 2130903310, 2130903376};
    public static final int[] styleable29 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903290, 2130903329};
    public static final int[] styleable30 = new int[]{16843126, 16843465, 2130903279};
    public static final int[] styleable31 = new int[]{2130903327};
    public static final int[] styleable32 = new int[]{2130903280, 2130903283};
    /**
     * styleable33 holds 17 ids, positions 0 to 16, which makes it the shortest array that can
     * serve a position of 16, such as index17 or index18.
     */
    public static final int[] styleable33 = new int[]{16842970, 16843039, 16843296, 16843364, 2130903124, 2130903154, 2130903171, 2130903216,
            2130903224, 2130903235, 2130903293, 2130903294, 2130903303, 2130903304, 2130903330, 2130903335,
            2130903382};
    public static final int[] styleable34 = new int[]{16842930, 16843126, 16843131, 16843362, 2130903288};
    public static final int[] styleable35 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] styleable36 = new int[]{16843161};
    /**
     * styleable37 holds 14 ids; its third id, 16843074 at position 2, is also the first id of
     * styleable12.
     */
    public static final int[] styleable37 = new int[]{16843044, 16843045, 16843074, 2130903312, 2130903324, 2130903336, 2130903337, 2130903339,
            2130903354, 2130903355, 2130903356, 2130903377, 2130903378, 2130903379};
    /**
     * styleable38 has 16 ids, positions 0 to 15. Its last four ids (2130903204, 2130903213,
     * 2130903340, 2130903351) also appear in styleable14, at positions 15, 16, 19 and 20.
     */
    public static final int[] styleable38 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130903204, 2130903213, 2130903340, 2130903351};
    /**
     * styleable39 holds 30 ids, positions 0 to 29, the most of any array apart from styleable15.
     * Its first id, 16842927, is also the first of styleable24.
     */
    public static final int[] styleable39 = new int[]{16842927, 16843072, 2130903106, 2130903126, 2130903127, 2130903156, 2130903157, 2130903158,
            2130903159, 2130903160, 2130903161, 2130903259, 2130903260, 2130903261, 2130903272, 2130903274,
            2130903275, 2130903288, 2130903331, 2130903332, 2130903333, 2130903362, 2130903363, 2130903364,
            2130903365, 2130903366, 2130903367, 2130903368, 2130903369, 2130903370};
    /**
     * styleable40 holds five ids; its second, 16842970, is also the first id of styleable33.
     */
    public static final int[] styleable40 = new int[]{16842752, 16842970, 2130903281, 2130903282, 2130903352};
    public static final int[] styleable41 = new int[]{16842964, 2130903095, 2130903096};
    /**
     * styleable42 has three ids. Its second, 16842994, is also the first id of styleable7. Its
     * first, 16842960, also appears in styleable9 at position 0, in styleable27 at position 1 and
     * in styleable28 at position 2.
     */
    public static final int[] styleable42 = new int[]{16842960, 16842994, 16842995};
}
