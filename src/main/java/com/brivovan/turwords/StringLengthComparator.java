/*
 * Orders strings longest first: -1 when the first string is longer, 1 when it is shorter, 0 for
 * equal lengths. For example, sorting "at", "tree", "cat" gives "tree", "cat", "at". compare casts
 * both arguments, so they must be Strings.
 */
package com.brivovan.turwords;

import java.util.Comparator;

/** String Length Comparator.
 * Used to order words by length
 */
class StringLengthComparator implements Comparator
{
    final OnlineResults results;

    StringLengthComparator(OnlineResults results) {
        this.results = results;
    }

    public int compare(Object o1, Object o2)
    {
        return compareByLength((String) o1, (String) o2);
    }

    public int compareByLength(String s1, String s2)
    {
        if (s1.length() > s2.length())
        {
            return -1;
        }

        else if (s2.length() > s1.length())
        {
            return 1;
        }

        else
        {
            return 0;
        }
    }
};
