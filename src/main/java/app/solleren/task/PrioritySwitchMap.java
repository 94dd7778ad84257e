/*
 * Maps each Priority constant, by its ordinal, to a small case number from caseNumbers, building
 * both tables once when the class loads.
 */
package app.solleren.task;

// Maps Priority constants to the case numbers used by switches over Priority.
class PrioritySwitchMap {
   private static int[] caseNumbers;
   static final int[] $SwitchMap$app$solleren$task$Priority;

   static {
      // Must run first, since each assignment below reads caseNumbers.
      initCaseNumbers();
      // Sized from values() so every ordinal is a valid index; any slot not assigned below keeps
      // 0.
      $SwitchMap$app$solleren$task$Priority = new int[Priority.values().length];

      // Each assignment sits in its own try, so a constant missing at run time skips only its
      // entry, leaving 0.
      try {
         $SwitchMap$app$solleren$task$Priority[Priority.VERY_HIGH.ordinal()] = caseNumbers[0];
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$app$solleren$task$Priority[Priority.HIGH.ordinal()] = caseNumbers[1];
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$app$solleren$task$Priority[Priority.MEDIUM.ordinal()] = caseNumbers[2];
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$app$solleren$task$Priority[Priority.LOW.ordinal()] = caseNumbers[3];
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$app$solleren$task$Priority[Priority.VERY_LOW.ordinal()] = caseNumbers[4];
      } catch (NoSuchFieldError e) {
      }
   }

   private static void initCaseNumbers() {
      caseNumbers = new int[5];
      caseNumbers[0] = " ".length();
      caseNumbers[1] = "  ".length();
      caseNumbers[2] = "   ".length();
      caseNumbers[3] = 0x3c ^ 0x6e ^ (0x42 ^ 0x14);
      caseNumbers[4] = 0x7d ^ 0x78;
   }
}
