/*
 * Declares an empty class with no fields or methods.
 */
package com.garlevel.diamond.view.util;

public class ArcUtility {

}
