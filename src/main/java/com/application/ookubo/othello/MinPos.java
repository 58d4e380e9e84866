/*
 * Comparator that orders Pos objects by their value field, lowest first.
 */
package com.application.ookubo.othello;

import java.util.Comparator;

public class MinPos implements Comparator<Pos> {
    @Override
    public int compare(Pos o1, Pos o2) {
        return o1.value - o2.value;
    }
}
