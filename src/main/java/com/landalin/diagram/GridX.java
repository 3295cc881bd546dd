/*
 * Draws one vertical grid line and one label per name along the X axis, spaced offset*every pixels
 * apart from the origin, with labels 35 pixels below the axis.
 */
package com.landalin.diagram;

import android.graphics.Canvas;

public class GridX extends Grid {
	
	int every;
	
	/** отступ первой отметки*/
	float offset;
	/** высота осей*/
	int height;
	/** поправка для координаты текста*/
	int amend;
	
	/** список надписей для осей */
	String[] pointNames;
	
	
	public GridX( GridData gd ) {
		super(gd);
				
		this.pointNames = gd.pNames;
		this.offset = gd.offest;
		this.height = gd.height;
		this.every = gd.every;
				
	}
	
	public void Draw(Canvas c) {
		
		amend = 0;
		// When every is at least 30, labels shift right by half a step so they sit between lines;
		// for example, offset 2 and every 30 give a step of 60 and a shift of 30.
		if (every >= 30) amend = (int) (offset*every)/2;
				
		for (int i = 0; i < pointNames.length; i++) {
			c.drawText(pointNames[i], startX + (offset*i*every + amend), startY+35, txtPaint);
			
			c.drawLine(startX + offset*i*every, startY, startX + offset*i*every, startY - height, paint);
		}
			
		
					
	}
	
	
	
	
}
