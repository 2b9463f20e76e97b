/*
 * Adds nothing to DimondModel; the type tags obstacle records read from level data.
 */
package com.garlevel.diamond.view.model;

public class ObstacleModel extends DimondModel {

}
