/*
 * Builds an Axes from a copy of the axes settings and attaches X and Y grids built from the other
 * two settings, so both grids exist before Draw passes the canvas to Axes.
 */
package com.landalin.diagram;

import android.graphics.Canvas;

public class GraphBoard {
	
	GridData gridDataAxes;
	GridData gridDataX;
	GridData gridDataY;
	
	Axes axes;
	
	/** разрешение экрана(устройства) */
	int width;
	int height;
	
	/**количество точек*/
	int numPoints;
	
	public GraphBoard( GridData gdAxes, GridData gdX, GridData gdY, int scr_w, int scr_h ) {
		
		width = scr_w;
		height = scr_h;
		
		axes = new Axes( new GridData (gdAxes) );
		axes.addGridX(gdX);
		axes.addGridY(gdY);
		
		
	}
	
	public void Draw(Canvas c) {
		
		axes.Draw(c);
				
	}
	
}
