/*
 * Holds the ordered blocks, starting as an empty list rather than null.
 */
package com.callavia.android.models;

import java.util.ArrayList;
import java.util.List;

public class Blocks {
    public List<Block> blocks = new ArrayList<>();

    public List<Block> getBlocks() {
        return blocks;
    }
}
