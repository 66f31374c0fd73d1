/*
 * Orders pager items by ascending position; a negative result means the left item comes first.
 */
package com.qualazo.ask.weiget.guanggao;

import java.util.Comparator;

final class ItemComparator implements Comparator<MyViewPager.ItemInfo> {
    public int compareByPosition(MyViewPager.ItemInfo lhs, MyViewPager.ItemInfo rhs) {
        return lhs.position - rhs.position;
    }

    @Override
    public int compare(MyViewPager.ItemInfo ii1, MyViewPager.ItemInfo ii2) {
        return compareByPosition(ii1, ii2);
    }
}
