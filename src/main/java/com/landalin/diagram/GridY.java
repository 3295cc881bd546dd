/*
 * Draws horizontal grid lines from the axis to width pixels along it, each labelled with its value
 * and centred 20 pixels left of the axis.
 */
package com.landalin.diagram;

import android.graphics.Canvas;

public class GridY extends Grid {
	
	int startValue;
	int gridDiv;
	int gridQuin;
	int gridPixel;
	
	/** конец горизонтальных меток по оси X*/
	float endX;
	
	public GridY( GridData gd ) {
		super(gd);
		
		startValue = gd.startValue;
		
		endX = startX + gd.width;
		
		gridDiv = gd.div;
		gridQuin = gd.quin;
		gridPixel = gd.pixel;
				
	}
	
	public void Draw(Canvas c) {
		
		// Draws quin+1 lines, i from 0 to quin, pixel apart going upward; for example, startValue
		// 50, div 5, pixel 40 and quin 2 give labels 50, 55 and 60 at startY, startY-40 and
		// startY-80.
		for (int i = 0; i < gridQuin+1; i++) {
			
			c.drawLine(startX, startY - (gridPixel * i), endX, startY - (gridPixel * i), paint);
			
			c.drawText(Integer.toString(startValue + (gridDiv*i)), startX - 20,
					startY - (gridPixel * i), txtPaint);
		}
		
					
	}
	
	
	
	
}
