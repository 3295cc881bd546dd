package com.landalin.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out equal-size Items in a column or row starting at (left, top). Each item's id equals its
 * insertion position.
 */
public class Menu {
	//menu can be vertical or horizontal
	public boolean vertical=true;
	//menu can have separator or not
	public boolean separator=false;
	//left, top...
	int index,left,top,width,height,radius,
	menuColor,insbColor,isbColor,bWidth,
	txtColor,txtSize,valueColor;
	//space between items
	public int interval;
	Paint sPaint;
	List<Item> items;
	//create menu
	public Menu(int left, int top, int width, int height, int radius,int menuColor,int insbColor,int isbColor,int bWidth) {
		//set params
		setData(left,top,width,height,radius,menuColor,insbColor,isbColor,bWidth);
	}
	//create menu
	public Menu(Menu menu) {
		//set params
		index=menu.index;
		this.left=menu.left;
		this.top=menu.top;
		this.width=menu.width;
		this.height=menu.height;
		this.radius=menu.radius;
		this.menuColor=menu.menuColor;
		this.insbColor=menu.insbColor;
		this.isbColor=menu.isbColor;
		this.bWidth=menu.bWidth;
		this.interval=menu.interval;
		this.items=menu.items;
	}
	
	//set params
	private void setData(int left,int top,int width,int height,int radius,int menuColor,int insbColor,int isbColor,
			int bWidth){
		this.index=0;
		this.left=left;
		this.top=top;
		this.width=width;
		this.height=height;
		this.radius=radius;
		this.menuColor=menuColor;
		this.insbColor=insbColor;
		this.isbColor=isbColor;
		this.bWidth=bWidth;
		interval=this.height/8;
		//list of items
		items=new ArrayList<Item>();
	}
	//set paint of separator line between items
	public void setSeparator(int color,int sepWidth){
		sPaint=new Paint();
		sPaint.setDither(true);
		sPaint.setAntiAlias(true);
		sPaint.setColor(color);
		sPaint.setStyle(Paint.Style.STROKE);
		sPaint.setStrokeWidth(sepWidth);
		separator=true;
	}
	
	//add new Item with text, value and image
	public void addItem(Context context,String text,String value,Bitmap img,int txtSize,int txtColor,
			int valueColor,Typeface typeface,int soundId){
		//if menu is vertical
		Boolean v=vertical;
		int t=top;
		int l=left;
		//if it is not first item
		if(items.size()!=0){
			if(v){
				//item's top = last item top + space + height
				t=items.get(items.size()-1).top+this.height+interval;

			}else{
				// Horizontal placement overwrites interval with 10, which also changes later
				// vertical spacing and separator positions.
				interval=10;
				//item's left = last item left + space + width
				l=items.get(items.size()-1).left+this.width+interval;
			}
		}
		//create new item
		Item item=new Item(context, l, t, width, height, radius, menuColor,
				   insbColor, isbColor, bWidth,soundId);
		// setText must come before setValue, which reads the text paint and bounds.
		item.setText(text,txtSize, txtColor, typeface);
		item.setId(index++);
		//if item have value
		if(value!=null){
			item.setValue(value,txtSize ,valueColor);
		}
		//if item have image
		if(img!=null){
			item.setImg(img);
		}
		//add new item to list
		items.add(item);
	}
	//add new Item with image
	public void addItem(Context context,Bitmap img,float rate,int soundId){
		//if menu is vertical
		Boolean v=vertical;
		int t=top;
		int l=left;
		//if it is not first item
		if(items.size()!=0){
			if(v){
				//item's top = last item top + space + height
				t=items.get(items.size()-1).top+this.height+interval;

			}else{
				interval=10;
				//item's left = last item left + space + width
				l=items.get(items.size()-1).left+this.width+interval;
			}
		}
		//create new item
		Item item=new Item(context, l, t, width, height, radius, menuColor,
				   insbColor, isbColor, bWidth,soundId);
		item.setId(index++);
		//if item have image
		if(img!=null){
			item.setImg(img,rate);
		}
		//add new item to list
		items.add(item);
	}
	//add new Item with separately calculated padding
	public void addItem(Context context,int txtPadding,int imgPadding,String text,Bitmap img,
			int txtSize,int txtColor,int valueColor,Typeface typeface,int soundId) {
		//if it is not first item
		int t=top;
		// This overload always stacks vertically, whatever vertical says.
		if(items.size()!=0){
			//item's top = last item top + space + height
			t=items.get(items.size()-1).top+this.height+interval;
		}
		Item item=new Item(context, left, t, width, height, radius, menuColor,
				   insbColor, isbColor, bWidth,soundId);
		item.setText(txtPadding, text,txtSize, txtColor,typeface);
		item.setId(index++);
		//if item have image
		if(img!=null){
			item.setImg(imgPadding, img);
		}
		//add new item to list
		items.add(item);
	}
	
	//set values for item
	public void setValues(String[] values){
		for(int i=0;i<items.size();i++){
			items.get(i).setValue(values[i]);
		}
	}
	
	//return item from list
	public Item getItem(int i){
		return items.get(i);
	}
	
	public int getWidth(){
		return this.width;
	}
	public int getHeight(){
		return this.height;
	}
	public int getLeft(){
		return this.left;
	}
	/**
	 * Needs at least one item; returns the bottom edge of the last one added.
	 */
	public int getBottom(){
		int top=items.get(items.size()-1).top;
		return items.get(items.size()-1).height+top;
	}
	/**
	 * Returns the id of the first item hit, or -20 when none is hit. The hit item stays
	 * highlighted.
	 */
	public int onClick(float x,float y){
		int selected=-20;
		for(Item item:items){
			if(item.Click(x, y)){
				selected=item.getId();
				break;
			}
		}
		return selected;
	}
	
	//Draw all items
	public void Draw(Canvas canvas){
		for(int i=0;i<items.size();i++){
			items.get(i).Draw(canvas);
			//separator
			if(separator&&i!=items.size()-1){
				// Draws a line midway through the gap below each item except the last: bottom 200
				// and interval 10 give y 205.
				int y=(int)(items.get(i).bRect.bottom+interval/2);
				canvas.drawLine(left, y, left+width, y, sPaint);
			}
		}
	}
	
}
