// Stand-in for the chart library's point collection (shortened name com.a.a.b.bk): a list of
// chart points in the order they were added.
package com.a.a.b;

import java.util.ArrayList;

public class bk extends ArrayList<bh> {

    public bh a(int index) {
        return get(index);
    }

    public void b(bh point) {
        add(point);
    }

    public void b(int index) {
        remove(index);
    }
}
