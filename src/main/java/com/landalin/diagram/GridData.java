package com.landalin.diagram;

import android.graphics.Typeface;

/**
 * Settings holder for axes and grids. Coordinates are canvas pixels, and zeroY is the bottom of
 * the graph.
 */
public class GridData {
	public float startX;
	public float startY;
	/** список надписей для осей */
	public String[] pNames;
	/**  начальное значение количества*/
	public int startValue;
	/** координаты начала графика*/
	public float zeroX;
	public float zeroY;
	/** ширина, высота*/
	public int width;
	public int height;
	
	/** количество делений на осях X и Y*/
	public int pixel;
	public int quin;
	/** цена деления по оси Y*/
	public int div;
	
	/** отступ первой отметки*/
	public float offest;
	/** цена деления по оси X*/
	public float scale;
	/** количество меток, через которое рисуем отметку на оси*/
	public int every;
	
	/** мин. значение шкалы*/
	public int min;
	
	/** толщина линии осей */
	public int thiсk;
	/** цвет текста */
	public int txtColor;
	/** цвет линий */
	public int lineColor;
	/** шрифт текста */
	public Typeface typeFace;
	/** размер текста */
	public float txtSize;
	
	public GridData(){
		
	}
	
	/**
	 * pNames and typeFace are shared, not duplicated. startX, startY and every are not copied and
	 * stay 0 (typeFace-like references stay as given).
	 */
	public GridData(GridData gd){
		
		pNames = gd.pNames;
		startValue = gd.startValue;;
		
		zeroX = gd.zeroX;
		zeroY = gd.zeroY;
		
		/** ширина, высота*/
		
		width = gd.width;
		height = gd.height;
		
		/** количество делений на осях X и Y*/
		
		pixel = gd.pixel;
		quin = gd.quin;
		/** цена деления по оси Y*/
		
		div = gd.div;
		
		/** отступ первой отметки*/
		offest = gd.offest;
		/** цена деления по оси X*/
		scale = gd.scale;
		
		min = gd.min;
		
		/** толщина линии осей */
		thiсk = gd.thiсk;
		/** цвет текста */
		txtColor = gd.txtColor;
		/** цвет линий */
		lineColor = gd.lineColor;
		/** шрифт текста */
		typeFace = gd.typeFace;
		/** размер текста */
		txtSize = gd.txtSize;
	
	}
	
}
