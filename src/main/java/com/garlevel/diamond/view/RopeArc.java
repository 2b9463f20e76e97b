/*
 * Declares an empty public class with no fields or methods.
 */
package com.garlevel.diamond.view;

public class RopeArc {
}
