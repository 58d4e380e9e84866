/*
 * Comparator that orders Pos objects by their value field, highest first.
 */
package com.application.ookubo.othello;

import java.util.Comparator;

public class MaxPos implements Comparator<Pos> {
    @Override
    public int compare(Pos o1, Pos o2) {
        return o2.value - o1.value;
    }
}
