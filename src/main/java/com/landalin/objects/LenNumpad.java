/*
 * Numeric keypad for entering a length, either in centimetres or, when the unit is "inch", as feet
 * and inches. setKeys lays out twelve keys below the inherited result field. getStrValue turns
 * each touch into the edited string kept in strValue, and setResult shows that string and converts
 * it into value in centimetres.
 */
package com.landalin.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;

import com.landalin.utilities.Graphics;
import com.landalin.utilities.Mathematic;
import com.landalin.utils.ColorTheme;
import com.landalin.weightcontrol.R;

public class LenNumpad extends Numpad{

	String unit;
	
	public LenNumpad(Context context, String unit, Typeface typeface,int cx,int cy,
			int width, int height, int bw, int br,ColorTheme theme){
		super(context, typeface, cx, cy, width, height, bw, br,theme);
		this.unit=unit;
		setKeys(context,unit,typeface,theme);
	}

	private void setKeys(Context ctx,String unit, Typeface typeface,ColorTheme theme) {
		// Twelve keys in four rows of three, each a third of the width and a sixth of the height,
		// starting 2 pixels below the result field.
		this.keyWidth=width/3;
		this.keyHeight=height/6;
		keys=new Button[12];
		String txt="";
		//key index
		int k=0;
		//digit shown on the key
		int t=0;
		for(int j=0;j<4;j++){
			for(int i=0;i<3;i++){
				txt=Integer.toString(t);
				float btnSize=ctx.getResources().getDimension(R.dimen.number);
				float x=bRect.left+keyWidth*i;
				float y=result.getBottom()+j*keyHeight+2;
				// Index 2 is backspace, and t-- keeps the digits in order, so any key k above 2
				// shows k-1; for example, k 10 shows 9.
				if(k==2){
					Bitmap upImg=BitmapFactory.decodeResource(ctx.getResources(), R.drawable.backspace);
					upImg=Graphics.replacePixels(upImg,Color.WHITE, theme.lightColor);
					Bitmap pressImg=BitmapFactory.decodeResource(ctx.getResources(), R.drawable.backspace_press);
					keys[k]=new Button(ctx,x,y,keyWidth,keyHeight,upImg,pressImg,R.raw.menuclick);
					t--;
				}else if(k==keys.length-1){
					txt="";
					if(unit.equalsIgnoreCase("inch")){
						txt="'";
					}
					keys[k]=new Button(ctx, txt, btnSize, theme.titleBackColor, typeface, x, y, keyWidth,
							keyHeight, theme.backColor, theme.titleBackColor,R.raw.menuclick);
				}
				else{
					keys[k]=new Button(ctx, txt, btnSize, theme.titleBackColor, typeface, x, y, keyWidth,
							keyHeight, theme.backColor, theme.titleBackColor,R.raw.menuclick);
				}
				k++;
				t++;
			}
		}
	}
	@Override
	public boolean cancelClicked(float mx,float my){
		boolean cClicked=false;
		if(cancelButton.Click(mx, my)){
			// A cancel tap closes the pad without touching the entered value.
			isOpened=false;
			cClicked=true;
		}
		return cClicked;
	}
	
	/**
	 * Ignores the blank last key, and backspace never goes below "0"; a digit replaces a lone "0"
	 * or is appended, so "0" then k 5 gives "4", then k 1 gives "41".
	 */
	public String getStrCmValue(float mx,float my){
		int k=clickedItem(mx,my);
		String value=strValue;
		if(k!=-1&&k!=keys.length-1){
			if(k==2){
				if(value.equalsIgnoreCase("0")){
					
				}else if(value.length()==1){
					value="0";
				}else{
					value=value.substring(0,value.length()-1);
				}
			}else{
				if(value.equalsIgnoreCase("0")){
					if(k>2){
						value=Integer.toString(k-1);
					}else{
						value=Integer.toString(k);
					}
				}else{
					if(k>2){
						value+=Integer.toString(k-1);
					}else{
						value+=Integer.toString(k);
					}
				}
			}
			strValue=value;
		}		
		return value;
	}
	
	/**
	 * Builds feet, a single mark, then at most two inch digits counted by ppCount, so "5'11" takes
	 * no more digits.
	 */
	public String getStrFtValue(float mx,float my){
		int k=clickedItem(mx,my);
		String value=strValue;
		if(k!=-1){
			if(k==2){
				if(value.equalsIgnoreCase("0")){
					
				}else if(value.length()==1){
					value="0";
				}else if(value.substring(value.length()-2,value.length()-1).equalsIgnoreCase("'")){
					value=value.substring(0,value.length()-2);
					pointPressed=false;
					ppCount=0;
				}else{
					// Dropping a trailing mark lets it be pressed again, and a dropped inch digit
					// may be typed again.
					if(value.endsWith("'")) pointPressed=false;
					else if(pointPressed) ppCount--;
					value=value.substring(0,value.length()-1);
				}
			}else if(k==keys.length-1&&pointPressed==false){
				pointPressed=true;
				value+="'";
				
			}else{
				if(value.equalsIgnoreCase("0")){
					if(k>2){
						value=Integer.toString(k-1);
					}else{
						value=Integer.toString(k);
					}
				}else{
					if(k!=keys.length-1){
						// ppCount only grows after the mark, so the number of feet digits is not
						// capped.
						if(ppCount<2){
							if(pointPressed){
								ppCount++;
							}
							if(k>2){
								value+=Integer.toString(k-1);
							}else{
								value+=Integer.toString(k);
							}
						}
					}
				}
			}
			strValue=value;
		}		
		return value;
	}
	
	@Override
	public String getStrValue(float mx,float my){
		String sValue;
		if(unit.equalsIgnoreCase("inch")){
			sValue=getStrFtValue(mx, my);
		}
		else{
			sValue=getStrCmValue(mx, my);
		}
		return sValue;
	}
	
	@Override
	public void setResult(float mx,float my){
		result.title=getStrValue(mx, my);
		// Inch input is converted through Mathematic.ftToCm, while centimetre input is parsed
		// directly, "41" giving 41.0.
		if(unit.equalsIgnoreCase("inch")){
			value=Mathematic.ftToCm(result.title);
		}else{
			value=Float.parseFloat(result.title);
		}
	}
}
