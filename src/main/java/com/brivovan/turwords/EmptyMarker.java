/*
 * Declares an empty final class with no members or behaviour.
 */
package com.brivovan.turwords;

public final class EmptyMarker {
}
