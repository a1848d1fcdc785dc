/*
 * Glyph table for the cube digits: FONTS[d] lists the pieces that WholeNumber turns into SmallRect
 * objects, and each triple is read as {color, shape, position}, exactly the order SmallRect's
 * constructor takes. Colour 0 is yellow, 1 blue, anything else red. Shape picks one of SmallRect's
 * eleven triangle, square, quarter-disc or half-disc cases. Position picks one of six cells in a
 * grid two cells wide and three tall.
 */
package com.normezo.watch.watchface.cubedigital;

/**
 * The digit must be 0 to 9 because WholeNumber indexes FONTS directly. Piece counts vary: digit 1
 * has four, digits 4 and 7 have five, and the rest have six. The Position comments under digit 0
 * name each triple's third value, not its place in the list. Example: digit 1's {2, 2, 5} is a red
 * triangle with its right angle at top-left, in the bottom-right cell.
 */
public class CubeUtils {

    // Each digit is a list of {color, shape, position} entries
    public static final int[][][] FONTS = {
            // 0
            {
                    // Position0
                    {2, 5, 0},
                    // Position1
                    {2, 6, 1},
                    // Position2
                    {2, 4, 2},
                    // Position4
                    {0, 7, 4},
                    // Position5
                    {1, 8, 5},
                    // Position3
                    {1, 4, 3},

            },
            // 1
            {
                    {0, 3, 0},
                    {1, 4, 1},
                    {2, 2, 5},
                    {1, 4, 3},
            },
            // 2
            {
                    {2, 5, 0},
                    {2, 6, 1},
                    {0, 3, 2},
                    {2, 8, 3},
                    {1, 0, 5},
                    {1, 4, 4},
            },
            // 3
            {
                    {2, 1, 0},
                    {2, 4, 1},
                    {1, 4, 3},
                    {0, 3, 4},
                    {2, 4, 5},
                    {1, 4, 2},
            },
            // 4
            {
                    {1, 3, 0},
                    {0, 3, 1},
                    {2, 4, 3},
                    {2, 4, 5},
                    {1, 4, 2},
            },
            // 5
            {
                    {1, 4, 0},
                    {0, 2, 1},
                    {2, 6, 3},
                    {2, 3, 4},
                    {2, 8, 5},
                    {1, 4, 2},
            },
            // 6
            {
                    {1, 5, 0},
                    {0, 2, 1},
                    {2, 6, 3},
                    {2, 7, 4},
                    {2, 8, 5},
                    {1, 4, 2},
            },
            // 7
            {
                    {0, 1, 0},
                    {2, 3, 2},
                    {1, 2, 3},
                    {0, 2, 4},
                    {1, 4, 1},
            },
            // 8
            {
                    {1, 9, 0},
                    {1, 10, 1},
                    {2, 5, 2},
                    {0, 6, 3},
                    {2, 7, 4},
                    {2, 8, 5},
            },
            // 9
            {
                    {2, 5, 0},
                    {2, 6, 1},
                    {2, 7, 2},
                    {0, 3, 4},
                    {1, 8, 5},
                    {1, 4, 3},
            },
    };
}
