/*
 * Turns a list of values into screen points on a grid, joins them into one path, and tracks the
 * lowest positive value as the best result. Draw then paints one of two things: the line with a
 * dot per point, a larger red dot with the best value and a trophy bitmap, or the no-data text.
 * createChart must run before Draw. setBestResult must also run first whenever any value is
 * positive, because Draw uses its trophy and text paint.
 */
package com.landalin.charts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.landalin.diagram.GridData;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart drawn over the GraphBoard: value i at x = startX + i * offest,
 * y = startY - (value - min) * scale. Values not above 0 (the -100 fill) are skipped.
 */
public class LineChart {

	/**
	 * Used only to centre the no-data text vertically.
	 */
	int height;
	Bitmap trophy;
	Paint linePaint;
	Paint pointPaint;
	Paint txtPaint;
	Path path;
	List<PointF> points;
	PointF bestPoint;
	/**
	 * Meaningful only while bestPoint is non-null.
	 */
	float bestValue;
	String noData = "";

	public LineChart(int width, int height) {
		this.height = height;
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(Color.MAGENTA);
		linePaint.setStrokeWidth(4);
		linePaint.setStyle(Paint.Style.STROKE);
		pointPaint = new Paint();
		pointPaint.setAntiAlias(true);
		txtPaint = new Paint();
		txtPaint.setAntiAlias(true);
		txtPaint.setColor(Color.BLACK);
	}

	public void setBestResult(Bitmap trophy, Typeface face, float textSize) {
		this.trophy = trophy;
		txtPaint.setTypeface(face);
		txtPaint.setTextSize(textSize);
	}

	public void setNoData(String noData) {
		this.noData = noData;
	}

	public void createChart(List<Float> values, GridData gd) {
		path = new Path();
		points = new ArrayList<PointF>();
		// Reset on every call, so a list with no positive value falls into Draw's no-data branch.
		bestPoint = null;
		for (int i = 0; i < values.size(); i++) {
			float value = values.get(i);
			// i still advances past a skipped value, so gaps keep their x slot. For example, [70,
			// -100, 72] places points at startX and startX + 2 * offest, joined by one straight
			// segment.
			if (value <= 0) continue;
			PointF p = new PointF(gd.startX + i * gd.offest, gd.startY - (value - gd.min) * gd.scale);
			if (points.isEmpty()) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
			points.add(p);
			// The strict comparison keeps the earliest point when two values tie for the lowest.
			if (bestPoint == null || value < bestValue) {
				bestPoint = p;
				bestValue = value;
			}
		}
	}

	public void Draw(Canvas canvas) {
		if (bestPoint == null) {
			canvas.drawText(noData, 10, height / 2, txtPaint);
			return;
		}
		canvas.drawPath(path, linePaint);
		pointPaint.setColor(Color.MAGENTA);
		for (PointF p : points)
			canvas.drawCircle(p.x, p.y, 10, pointPaint);
		pointPaint.setColor(Color.RED);
		canvas.drawCircle(bestPoint.x, bestPoint.y, 12, pointPaint);
		canvas.drawText(Float.toString(bestValue), bestPoint.x + 5, bestPoint.y + 40, txtPaint);
		// The trophy is centred horizontally on the best point and sits above it, separated by the
		// red dot's radius of 12.
		canvas.drawBitmap(trophy, bestPoint.x - trophy.getWidth() / 2, bestPoint.y - trophy.getHeight() - 12, null);
	}
}
