/*
 * Builds eight fixed int arrays once, when the class is initialized, and exposes them as public
 * static final fields. A private pool of 28 values is filled first. The static block then takes
 * each array's length, every index and every stored element from that pool, so the pool must be
 * filled before any table is built.
 */
package app.solleren.task;

public class ConstantTables {
    // Fills the pool of values that the tables below are built from.
    private static void initConstants() {
        // Size 28 covers slots 0 through 27, the highest slot the static block reads. Besides the
        // stored values, the pool holds the lengths and indices used below, which range from 0 to
        // 5.
        constantPool = new int[28];
        constantPool[0] = 4;
        constantPool[1] = 0;
        constantPool[2] = 2189;
        constantPool[3] = 1;
        constantPool[4] = 2190;
        constantPool[5] = 2;
        constantPool[6] = 3116;
        constantPool[7] = 3;
        constantPool[8] = 3117;
        constantPool[9] = 2191;
        constantPool[10] = 2192;
        constantPool[11] = 3118;
        constantPool[12] = 3119;
        constantPool[13] = 3120;
        constantPool[14] = 5;
        constantPool[15] = 141;
        constantPool[16] = 2193;
        constantPool[17] = 2194;
        constantPool[18] = 3121;
        constantPool[19] = 3122;
        constantPool[20] = 3123;
        constantPool[21] = 3124;
        constantPool[22] = 3125;
        constantPool[23] = 3126;
        constantPool[24] = 3127;
        constantPool[25] = 3128;
        constantPool[26] = 7701;
        constantPool[27] = 7705;
    }

    static {
        // Must run first: every later statement reads constantPool, which is null until this call
        // fills it.
        ConstantTables.initConstants();

        // Length comes from pool slot 0, which is 4, and the writes below use slots 1, 3, 5 and 7
        // (values 0, 1, 2, 3) as indices, so every element is set.
        firstTable = new int[ConstantTables.constantPool[0]];
        // Element writes use the class-qualified name because the field is declared after this
        // block; a plain-name use here would be a forward reference the compiler rejects.
        ConstantTables.firstTable[ConstantTables.constantPool[1]] = ConstantTables.constantPool[2];
        ConstantTables.firstTable[ConstantTables.constantPool[3]] = ConstantTables.constantPool[4];
        ConstantTables.firstTable[ConstantTables.constantPool[5]] = ConstantTables.constantPool[6];
        ConstantTables.firstTable[ConstantTables.constantPool[7]] = ConstantTables.constantPool[8];


        // Uses the same length and index slots as firstTable, filled from pool slots 9 through 12.
        secondTable = new int[ConstantTables.constantPool[0]];
        ConstantTables.secondTable[ConstantTables.constantPool[1]] = ConstantTables.constantPool[9];
        ConstantTables.secondTable[ConstantTables.constantPool[3]] = ConstantTables.constantPool[10];
        ConstantTables.secondTable[ConstantTables.constantPool[5]] = ConstantTables.constantPool[11];
        ConstantTables.secondTable[ConstantTables.constantPool[7]] = ConstantTables.constantPool[12];


        // Pool slot 3 is 1, so this array holds a single element, at index 0.
        thirdTable = new int[ConstantTables.constantPool[3]];
        ConstantTables.thirdTable[ConstantTables.constantPool[1]] = ConstantTables.constantPool[13];


        // Length is pool slot 14, which is 5; the last write uses pool slot 0 (value 4) as its
        // index, reaching the final element.
        fourthTable = new int[ConstantTables.constantPool[14]];
        ConstantTables.fourthTable[ConstantTables.constantPool[1]] = ConstantTables.constantPool[15];
        ConstantTables.fourthTable[ConstantTables.constantPool[3]] = ConstantTables.constantPool[16];
        ConstantTables.fourthTable[ConstantTables.constantPool[5]] = ConstantTables.constantPool[17];
        ConstantTables.fourthTable[ConstantTables.constantPool[7]] = ConstantTables.constantPool[18];
        ConstantTables.fourthTable[ConstantTables.constantPool[0]] = ConstantTables.constantPool[19];


        // Length from pool slot 5 is 2; fifthTable and sixthTable each take two consecutive pool
        // values.
        fifthTable = new int[ConstantTables.constantPool[5]];
        ConstantTables.fifthTable[ConstantTables.constantPool[1]] = ConstantTables.constantPool[20];
        ConstantTables.fifthTable[ConstantTables.constantPool[3]] = ConstantTables.constantPool[21];


        sixthTable = new int[ConstantTables.constantPool[5]];
        ConstantTables.sixthTable[ConstantTables.constantPool[1]] = ConstantTables.constantPool[22];
        ConstantTables.sixthTable[ConstantTables.constantPool[3]] = ConstantTables.constantPool[23];


        // The boss's ids: {3127}.
        jadIds = new int[ConstantTables.constantPool[3]];
        ConstantTables.jadIds[ConstantTables.constantPool[1]] = ConstantTables.constantPool[24];

        // Length from pool slot 7 is 3, matching the three writes at indices 0, 1 and 2.
        eighthTable = new int[ConstantTables.constantPool[7]];
        ConstantTables.eighthTable[ConstantTables.constantPool[1]] = ConstantTables.constantPool[25];
        ConstantTables.eighthTable[ConstantTables.constantPool[3]] = ConstantTables.constantPool[26];
        ConstantTables.eighthTable[ConstantTables.constantPool[5]] = ConstantTables.constantPool[27];
    }

    /**
     * Not final and never cleared, so the pool stays reachable after the tables are built.
     */
    private static int[] constantPool;
    /**
     * Each final table is assigned exactly once in the static block, as the compiler requires for
     * static final fields.
     */
    public static final int[] firstTable;
    public static final int[] secondTable;
    public static final int[] fourthTable;
    public static final int[] fifthTable;
    public static final int[] sixthTable;
    public static final int[] jadIds;
    public static final int[] eighthTable;
    public static final int[] thirdTable;
}
