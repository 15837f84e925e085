/*
 * Orders strings longest first: compare returns -1 when the first string is longer, so "abc" sorts
 * before "ab"; equal lengths give 0.
 */
package com.brivovan.turwords;

import java.util.Comparator;

class LengthComparator implements Comparator<String>
{
    final ResultsActivity activity;

    LengthComparator(ResultsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int compare(String first, String second) {
        return compareByLength(first, second);
    }

    public int compareByLength(String s1, String s2)
    {
        return s1.length() > s2.length() ? -1 : s2.length() > s1.length() ? 1 : 0;
    }
}
