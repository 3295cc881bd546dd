/*
 * Models one round-cornered cell of a touch menu: it keeps its bounds, builds a Paint for each
 * layer and works out where text, a right-aligned value, an image and an icon sit inside the cell.
 * The constructor fixes geometry, background and border, and the set methods then add content and
 * cache draw coordinates, so several depend on earlier calls: setValue needs setText, and
 * setImgPadding and setPaddings need an image, as does Draw once setImgColor or setSeparator has
 * run. Click hit-tests a touch and highlights the cell through Pick, unPick reverts it, and Draw
 * paints the layers back to front onto a Canvas.
 */
package com.landalin.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;
import com.landalin.utilities.SoundManager;
import com.landalin.utils.ColorTheme;

public class Item {
	
	/**
	 * A stroke width of zero skips drawing the border and, when an image background exists, moves
	 * highlighting onto that background (see Pick).
	 */
	public Paint borderPaint;
	public Paint backPaint;
	public Paint txtPaint;
	public Paint valPaint;
	public Paint backImgPaint;
	public Paint sepPaint;
	public Paint shadowPaint;
	//check if item has separator
	boolean separator;
	RectF bRect;
	RectF shRect;
	Rect txtBounds;
	Rect valBounds;
	Bitmap img;
	Bitmap icon;
	ColorTheme theme;
	Mathematic math=new Mathematic();
	/**
	 * insbColor is the idle border or image-background colour and isbColor the picked one.
	 */
	int left,top,width,height,radius,
	id,color,
	insbColor,isbColor;
	/**
	 * Cached draw positions: txtY and valY are text baselines, the others are top-left corners.
	 */
	int imgX,imgY;
	int txtX,txtY;
	int valX,valY;
	//text padding
	int txtPadding;
	//image padding
	int padding;
	int iconX,iconY;
	/**
	 * Re-applied to backImgPaint on every Draw, so Pick and unPick change it here.
	 */
	int backImgColor;
	String text;
	String value;
	//sound
	SoundManager SM;
	
	public void setClickSound(Context context,int id){

	}
	
	public void setColorTheme(ColorTheme ct){
		theme=new ColorTheme(ct);
	}
	
	/**
	 * Moves only the text start, so a centred alignment set earlier is replaced by left plus
	 * padding.
	 */
	public void setTxtPadding(int txtPadding){
		this.txtPadding=txtPadding;
		txtX=left+this.txtPadding;
	}
	/**
	 * The image is right-aligned, so it must be set first: left 0, width 500, padding 20 and an
	 * 80-wide image give imgX 400.
	 */
	public void setImgPadding(int padding){
		this.padding=padding;
		imgX=left+width-this.padding-img.getWidth();
	}
	public void setPaddings(int padding){
		this.padding=padding;
		this.txtPadding=padding;
		txtX=left+this.txtPadding;
		imgX=left+width-this.padding-img.getWidth();
	}
	
	public int getTop(){
		return top;
	}
	public int getHeight(){
		return height;
	}
	public Bitmap getImg(){
		return img;
	}
	
	public void setId(int id){
		this.id=id;
	}
	public int getId(){
		return id;
	}
	//draw separator line with given width and color
	public void setSeparator(int width,int color){
		separator=true;
		sepPaint=new Paint();
		sepPaint.setDither(true);
		sepPaint.setAntiAlias(true);
		sepPaint.setColor(color);
		sepPaint.setStyle(Paint.Style.STROKE);
		sepPaint.setStrokeWidth(width);
	}
	/**
	 * The shadow takes the cell's bounds at call time but reaches width pixels lower; since Draw
	 * paints it first, mostly that bottom strip shows, and its stroke follows the border width.
	 */
	public void setShadow(int width,int color){
		shRect=new RectF(left,top,left+this.width,top+height+width);
		shadowPaint=new Paint();
		shadowPaint.setDither(true);
		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(color);
		shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		shadowPaint.setStrokeWidth(borderPaint.getStrokeWidth());
	}
	/**
	 * Returns the flag set by setSeparator; index and count are not read.
	 */
	public boolean getSeparator(int index,int count){
		return separator;
	}
	
	/**
	 * Cells with no border but with an image background recolour that background, and all others
	 * recolour the border.
	 */
	public void Pick(){
		if(borderPaint.getStrokeWidth()==0&&backImgPaint!=null){
			backImgColor=isbColor;
			backImgPaint.setColor(backImgColor);
		}else{
			borderPaint.setColor(isbColor);
		}
	}
	public void unPick(){
		if(borderPaint.getStrokeWidth()==0&&backImgPaint!=null){
			backImgColor=insbColor;
			backImgPaint.setColor(backImgColor);
		}else{
			borderPaint.setColor(insbColor);
		}
	}
	
	/**
	 * Hit test over the cell bounds; a miss leaves any highlight in place, and unPick restores
	 * insbColor.
	 */
	public boolean Click(float mx,float my){
		boolean clicked=false;
		if(math.inRect(left, top, left+width, top+height, mx, my)){
			clicked=true;
			Pick();
		}
		return clicked;
	}
	/**
	 * Centring puts the text anchor at the cell's horizontal middle; other alignments keep the
	 * current txtX.
	 */
	public void setAlign(Paint.Align alignType){
		txtPaint.setTextAlign(alignType);
		if(txtPaint.getTextAlign()==Paint.Align.CENTER){
			txtX=left+width/2;
		}
	}
	//set values with text padding
	public void setText(int tp,String text,int size,int color,Typeface typeface){
		txtPaint=new Paint();
		//anty-aliasing
		txtPaint.setDither(true);
		txtPaint.setAntiAlias(true);
		//color of text
		txtPaint.setColor(color);
		txtPaint.setStyle(Paint.Style.FILL);
		//size of text
		txtPaint.setTextSize(size);
		//typeface
		txtPaint.setTypeface(typeface);
		
		txtBounds=new Rect();
		txtPaint.getTextBounds(text, 0, text.length(), txtBounds);
		
		txtPadding=tp;
		txtX=left+txtPadding;
		txtY=(top+height/2)+txtBounds.height()/2;
		this.text=text;
	}
	//set values without text padding
	public void setText(String text,int size,int color,Typeface typeface){
		txtPaint=new Paint();
		//anty-aliasing
		txtPaint.setDither(true);
		txtPaint.setAntiAlias(true);
		//color of text
		txtPaint.setColor(color);
		txtPaint.setStyle(Paint.Style.FILL);
		//size of text
		txtPaint.setTextSize(size);
		//typeface
		txtPaint.setTypeface(typeface);
		
		txtBounds=new Rect();
		txtPaint.getTextBounds(text, 0, text.length(), txtBounds);
		
		//padding
		txtX=left+txtPadding;
		txtY=(top+height/2)+txtBounds.height()/2;
		
		if(txtPaint.getTextAlign()==Paint.Align.CENTER){
			txtX=left+width/2;
		}

		this.text=text;
	}
	/**
	 * Swaps only the string; position and baseline stay as computed for the earlier text.
	 */
	public void setText(String text){
		this.text=text;
	}
	
	//set values on the right side
	public void setValue(String value,int size,int color){
		valPaint=new Paint();
		//anty-aliasing
		valPaint.setDither(true);
		valPaint.setAntiAlias(true);
		//color of text
		valPaint.setColor(color);
		valPaint.setStyle(Paint.Style.FILL);
		//size of text
		valPaint.setTextSize(size);
		//typeface
		valPaint.setTypeface(txtPaint.getTypeface());
		valPaint.setTextAlign(Paint.Align.RIGHT);
		
		valBounds=new Rect();
		valPaint.getTextBounds(value, 0, value.length(), valBounds);
		
		valX=left+width-padding;
		valY=(top+height/2)+txtBounds.height()/2;
		this.value=value;
	}
	public void setValue(String value){
		this.value=value;
	}
	/**
	 * Scales to 85% of the cell height and keeps the aspect ratio: height 100 and a 40x20 bitmap
	 * give 85 high and 170 wide (scale 4.25), right-aligned and centred vertically.
	 */
	public void setImg(Bitmap bmp){
		//85%
		int height=(int)((float)this.height*0.85f);
		float scale=(float)height/(float)bmp.getHeight();
		int width=(int)((float)bmp.getWidth()*scale);
		
		img=Bitmap.createScaledBitmap(bmp, width,height,false);
		imgX=left+this.width-padding-img.getWidth();
		imgY=(top+this.height/2)-img.getHeight()/2;
	}
	/**
	 * A null bitmap is ignored; the icon, 70% of the cell height, starts at left plus padding, and
	 * the text starts exactly where the icon ends.
	 */
	public void setIcon(int padding,Bitmap bmp){
		if(bmp!=null){
			//70%
			int height=(int)((float)this.height*0.7f);
			float scale=(float)height/(float)bmp.getHeight();
			int width=(int)((float)bmp.getWidth()*scale);
		
			icon=Bitmap.createScaledBitmap(bmp, width,height,false);
			iconX=left+padding;
			iconY=(top+this.height/2)-icon.getHeight()/2;
		
			txtPadding=icon.getWidth()+padding;
			txtX=left+txtPadding;
		}
	}
	
	/**
	 * Draw fills this colour over the image's bounds, so an image must be set before drawing.
	 */
	public void setImgColor(int color){
		backImgColor=color;
		backImgPaint=new Paint();
		backImgPaint.setDither(true);
		backImgPaint.setAntiAlias(true);
		backImgPaint.setColor(color);
		backImgPaint.setStyle(Paint.Style.FILL);
	}
	/**
	 * Both setText and setValue must have run.
	 */
	public void setColor(int color){
		txtPaint.setColor(color);
		valPaint.setColor(color);
	}
	
	/**
	 * Uses the full cell height and is placed padding pixels from the left edge.
	 */
	public void setImg(int padding,Bitmap bmp){
		int height=this.height;
		float scale=(float)height/(float)bmp.getHeight();
		int width=(int)((float)bmp.getWidth()*scale);
		
		img=Bitmap.createScaledBitmap(bmp, width,height,false);
		imgX=left+padding;
		imgY=(top+this.height/2)-img.getHeight()/2;
	}
	public void setImg(int padding,Bitmap bmp,float rate){
		int height=(int)((float)this.height*rate);
		float scale=(float)height/(float)bmp.getHeight();
		int width=(int)((float)bmp.getWidth()*scale);
		
		img=Bitmap.createScaledBitmap(bmp, width,height,false);
		imgX=left+padding;
		imgY=(top+this.height/2)-img.getHeight()/2;
	}
	/**
	 * A rate of 0.5 on a 100-high cell gives a 50-high image, centred both ways.
	 */
	public void setImg(Bitmap bmp, float rate) {
		int height=(int)((float)this.height*rate);
		float scale=(float)height/(float)bmp.getHeight();
		int width=(int)((float)bmp.getWidth()*scale);
		
		img=Bitmap.createScaledBitmap(bmp, width,height,false);
		imgX=left+this.width/2-img.getWidth()/2;
		imgY=(top+this.height/2)-img.getHeight()/2;
	}
	
	/**
	 * The default padding is a tenth of the width (300 wide gives 30), shared by text and image
	 * until changed.
	 */
	public Item(Context context, int left, int top, int width, int height, int radius, int color, int insbColor, int isbColor,
			int sWidth,int sound) {
		//init params
		this.left=left;
		 this.top=top;
		 this.width=width;
		 this.height=height;
		 this.radius=radius;
		 this.color=color;
		 this.padding=this.width/10;
		 this.txtPadding=padding;

		 bRect=new RectF(left,top,left+width,top+height);
		 backPaint=new Paint();

		 backPaint.setDither(true);
		 backPaint.setAntiAlias(true);
		 backPaint.setColor(color);
		 backPaint.setStyle(Paint.Style.FILL);
		
		 this.insbColor=insbColor;
		 this.isbColor=isbColor;
		 
		 borderPaint=new Paint();
		 borderPaint.setDither(true);
		 borderPaint.setAntiAlias(true);
		 borderPaint.setColor(insbColor);
		 borderPaint.setStyle(Paint.Style.STROKE);
		 borderPaint.setStrokeWidth(sWidth);
	}
	 
	/**
	 * Later layers cover earlier ones: shadow, background, border, image background, separator,
	 * text, image, icon, value.
	 */
	public void Draw(Canvas canvas){
		if(shadowPaint!=null){
			canvas.drawRoundRect(shRect, radius, radius, shadowPaint);
		}
		canvas.drawRoundRect(bRect, radius, radius, backPaint);
		if(borderPaint.getStrokeWidth()!=0){
			canvas.drawRoundRect(bRect, radius, radius, borderPaint);
		}
		if(backImgPaint!=null){
			backImgPaint.setColor(backImgColor);
			backImgPaint.setAlpha(255);
			canvas.drawRect(imgX,imgY,imgX+img.getWidth(),imgY+img.getHeight(),backImgPaint);
		}
		
		// The separator x is derived from the image position, so a separator also needs img. It
		// stands on the text side: right of a left image, padding left of a right-aligned one.
		if(separator){
			int x=imgX>txtX ? imgX-padding : (imgX+img.getWidth()/2)*2-imgX/2;
			canvas.drawLine(x, top+3, x, (top+height)-3, sepPaint);
		}
		if(text!=null){
			canvas.drawText(text,txtX,txtY,txtPaint);
		}
		if(img!=null){
			canvas.drawBitmap(img,imgX,imgY,null);
		}
		if(icon!=null){
			canvas.drawBitmap(icon,iconX,iconY,null);
		}
		if(value!=null){
			canvas.drawText(value,valX,valY,valPaint);
		}
	}
}
