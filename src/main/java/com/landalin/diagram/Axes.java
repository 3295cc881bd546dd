/*
 * Draws a chart's two axes from the origin (zeroX, zeroY): X goes right by width, and Y goes up by
 * height because canvas y grows downward. It then hands off to the X and Y grids. addGridX and
 * addGridY must both run before Draw, since Draw dereferences both grids.
 */
package com.landalin.diagram;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Axes {
	
	GridX gridX;
	GridY gridY;
	
	Paint paint = new Paint();
	
	/** координаты начала графика*/
	float startX;
	float startY;
	/** ширина, высота*/
	int width;
	int height;
	
	public Axes( GridData gd ) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(gd.lineColor);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStrokeWidth(gd.thiсk);
		startX = gd.zeroX;
		startY = gd.zeroY;
		
		width = gd.width;
		height = gd.height;
		
	}
	
	public void addGridX(GridData gd) {
		gridX = new GridX(gd);
		
	}
	
	public void addGridY(GridData gd) {
		gridY = new GridY(gd);
		
	}
	
	public void Draw(Canvas c) {
		
		/** рисуем ось X*/
		c.drawLine(startX, startY, width+startX, startY, paint);
		/** ось Y*/
		c.drawLine(startX, startY , startX , startY - height, paint);		
		
		/**рисуем координатную сетку*/
		gridX.Draw(c);
		gridY.Draw(c);
		
	}
	
}
