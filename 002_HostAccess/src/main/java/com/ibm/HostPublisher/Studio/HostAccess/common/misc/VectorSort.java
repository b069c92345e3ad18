package com.ibm.HostPublisher.Studio.HostAccess.common.misc;

import java.util.Vector;

/**
 * This class is used to provide basic sorting capabilities for the Vector type
 */
public class VectorSort {

    /**
    * sort
    *
    * This method is called by clients of the VectorSort class to effect
    * a simple sorting operation on the provided vector.  The String
    * representations of the elements are used to effect the sort.
    *
    * @param sourceVector Vector in need of sorting
    */
    public static final void sort( Vector sourceVector ) {
        // An empty vector gives an end of -1, so the loop never runs and nothing changes.
        quicksort( sourceVector, 0, sourceVector.size() - 1 );
    }

    /**
    * quicksort
    *
    * Recursive implementation of the quicksort algorithm.
    *
    * @param vector Vector object in need of sorting
    * @param start first object in the vector under consideration during this sort
    * @param end last object in the vector under consideration during this sort
    */
    private static final void quicksort( Vector vector, int start, int end ) {
        int boundary;

        // The right half is handled by this loop rather than by a second recursive call.
        while( start < end ) {
            boundary = partition( vector, start, end );
            // This partition leaves the boundary element in the left half, so it is included here
            // rather than skipped.
            quicksort( vector, start, boundary );
            start = boundary + 1;
        }
    }

    /**
    * partition
    *
    * Function provides the partitioning stage of the Quicksort process by
    * splitting the values under consideration into two groups:  one half
    * contains small values, the other large values.
    *
    * @param vector Vector object in need of sorting
    * @param start first object in the vector under consideration during this sort
    * @param end last object in the vector under consideration during this sort
    */
    private static final int partition( Vector vector, int start, int end ) {

        // Indexes start one outside the range because the scans pre-increment and pre-decrement.
        int left = start - 1, right = end + 1;
        // Order uses String.compareTo on toString(), so "10" sorts before "9". Scans stop at
        // values equal to the pivot, which keeps them inside the range.
        String pivot = vector.elementAt( ( end + start ) / 2 ).toString();
        Object temp;

        while( true ) {

            while( pivot.compareTo( vector.elementAt( --right ).toString() ) < 0 );
            while( pivot.compareTo( vector.elementAt( ++left ).toString() ) > 0 );
            if( left < right ) {
                temp = vector.elementAt( left );
                vector.setElementAt( vector.elementAt( right ), left );
                vector.setElementAt( temp, right );
            } else break;
        }
        // With the middle element as pivot, right always ends below end, so each pass shrinks the
        // range.
        return( right );
    }
}
