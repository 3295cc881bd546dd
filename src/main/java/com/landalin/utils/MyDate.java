/*
 * Date helpers for the weight charts and the date checks. Most methods format milliseconds as
 * long, locale-dependent date strings in the default time zone, or move a time to a day boundary.
 * alreadyExist compares two such strings, so it tests for the same calendar day. getPeriod fills a
 * Period with the start and end times, axis labels and point spacing for one chart range. Period
 * is an inner class and getPeriod is an instance method, so a MyDate instance is needed to build
 * one.
 */
package com.landalin.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.landalin.weightcontrol.R;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class MyDate 
{	
	/**
	 * Holds one chart range. startDate and endDate are in milliseconds, pointNames holds the axis
	 * labels, numPoints is the span in days (-1 for all time), and every is the label spacing in
	 * days.
	 */
	public class Period
	{
		public String [] pointNames;
		public long startDate;
		public long endDate;
		public int numPoints;
		public int every;
		public int period;

		public Period(){}

		public Period (int p)
		{
			this.period = p;
		}

		public Period (long sDate, long eDate)
		{
			this.startDate = sDate;
			this.endDate = eDate;
		}


		/**
		 * Copies only the names and the two dates, so numPoints, every and period are zero in the
		 * result, and both objects refer to the same pointNames array.
		 */
		public Period Get() 
		{
			return new Period(this.pointNames, this.startDate, this.endDate);
		}

		public Period(String[] pNames, long sDate, long eDate ) 
		{
			this.pointNames = pNames;
			this.startDate = sDate;
			this.endDate = eDate;
		}
		
		public void Set(String [] pNames, long sDate, long eDate) 
		{
			this.pointNames = pNames;
			this.startDate = sDate;
			this.endDate = eDate;
		}
	}
	
	/**
	 * Subtracts the zone offset in effect now, daylight saving included, not the offset at
	 * longDate. In UTC+2 the offset is 7,200,000 ms, so the formatted instant is two hours
	 * earlier.
	 */
	public static String getOldDate(long longDate)
	{
		Calendar cal = Calendar.getInstance();
		TimeZone tz = cal.getTimeZone();
		// Get the Offset from GMT taking into account Daylight savings
		int offset = tz.getOffset( cal.getTimeInMillis());
		Date da = new Date( longDate - (long) offset);
		cal.setTime(da);
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
		return dateFormat.format(da);	
	}
	
	@SuppressLint("NewApi")
	public static int daysBetween(long startDate, long endDate) 
	{
		 long days = TimeUnit.MILLISECONDS.toDays(Math.abs(endDate - startDate));
		 return (int)days; 

	}

	public static long getDay(long startDate, long endDate) 
	{
		return 0;
	}

	/**
	 * Any time on a day D gives the last millisecond, 23:59:59.999, of day D-1 in the default
	 * zone.
	 */
	public static long getPrevDate(long date) 
	{
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(date);
		
		cal.add(Calendar.DATE, - 1);
		// Set time to 23:59:59.999
		cal.set(Calendar.HOUR_OF_DAY,23);
		cal.set(Calendar.MINUTE,59);
		cal.set(Calendar.SECOND,59);
		cal.set(Calendar.MILLISECOND,999);
		 
		return(cal.getTimeInMillis());
	}
	
	/**
	 * Any time on day D gives midnight at the start of D+1, so this and getPrevDate bound day D
	 * from outside.
	 */
	public static long getNextDate(long date)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(date);
		
		cal.add(Calendar.DATE, + 1);
		// Set time to 00:00:00.000
		cal.set(Calendar.HOUR_OF_DAY,0);
		cal.set(Calendar.MINUTE,0);
		cal.set(Calendar.SECOND,0);
		cal.set(Calendar.MILLISECOND,0);
		return(cal.getTimeInMillis());
	}

	public static String convertDate(long lDate)
	{
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
		String dateString = dateFormat.format(new Date(lDate));
		return dateString;
	}

	
	/**
	 * Uses the same LONG format as convertDate, which is what lets alreadyExist compare the two
	 * strings.
	 */
	public static String getNowDate()
	{
		Calendar cal = Calendar.getInstance();
		Date da = new Date( );
		cal.setTime(da);
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
		// Get current date
		return dateFormat.format(da);	
	}

	// Build the chart period: 0 - week, 1 - month, 2 - three months, 3 - year, 4 - all
	public Period getPeriod(Context ctx, int period)
	{
		// endDate is taken as now, before the calendar is moved back to midnight of the current
		// day for the start calculations.
		Period p = new Period(period);
		Calendar cal = Calendar.getInstance();
		p.endDate = cal.getTimeInMillis();
		int currentMonth = cal.get(Calendar.MONTH);
		// Start of the current day
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.clear(Calendar.MINUTE);
		cal.clear(Calendar.SECOND);
		cal.clear(Calendar.MILLISECOND);

		if (period == Constants.WEEK)
		{
			int firstDay = cal.getFirstDayOfWeek();
			if (firstDay == Calendar.SUNDAY) p.pointNames = ctx.getResources().getStringArray(R.array.sunday_week);
			if (firstDay == Calendar.MONDAY) p.pointNames = ctx.getResources().getStringArray(R.array.monday_week);
			// Any other first day turns the Sunday names round to start on it.
			if (p.pointNames == null)
			{
				String[] sunday = ctx.getResources().getStringArray(R.array.sunday_week);
				p.pointNames = new String[7];
				// Rotates the Sunday-first names: with firstDay SATURDAY (7), the indexes are
				// (6+i)%7, so 6, 0, 1, … and the Saturday name comes first.
				for (int i = 0; i < 7; i++) p.pointNames[i] = sunday[(firstDay - 1 + i) % 7];
			}
			// Moving to firstDay within the current week gives midnight on the first day of this
			// week as the start.
			cal.set(Calendar.DAY_OF_WEEK, firstDay);
			p.startDate = cal.getTimeInMillis();
			p.every = 1;
			p.numPoints = 7;
		}
		else if (period == Constants.MONTH)
		{
			cal.set(Calendar.DAY_OF_MONTH, 1);
			int numDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			p.every = 3;
			// One label every 3 days. A 28-day month gives 27/3+1 = 10 labels: 1, 4, …, 28, and a
			// 30-day month too, so no label names a day the month lacks.
			p.pointNames = new String[(numDays - 1) / p.every + 1];
			int k = 1;
			for (int i = 1; i <= p.pointNames.length; i++)
			{
				p.pointNames[i - 1] = Integer.toString(k);
				k += p.every;
			}
			p.numPoints = numDays;
			// The start is midnight on the last day of the previous month, one day before the 1st,
			// so readings on the 1st fall after it.
			cal.add(Calendar.DAY_OF_MONTH, -1);
			p.startDate = cal.getTimeInMillis();
			return p;
		}
		else if (period == Constants.THREE_MONTH)
		{
			Locale current = ctx.getResources().getConfiguration().locale;
			cal.set(Calendar.DAY_OF_MONTH, 1);
			SimpleDateFormat mDate = new SimpleDateFormat("MMM", current);
			p.pointNames = new String[3];
			// Labels run from the oldest month to the current one: index 2 is this month and index
			// 0 is two months back.
			String mName = mDate.format(cal.getTime());
			p.pointNames[2] = mName.toUpperCase(current);
			cal.add(Calendar.MONTH, -1);
			mName = mDate.format(cal.getTime());
			p.pointNames[1] = mName.toUpperCase(current);
			cal.add(Calendar.MONTH, -1);
			mName = mDate.format(cal.getTime());
			p.pointNames[0] = mName.toUpperCase(current);
			// From the 1st of the month two back, one day earlier gives the start; every is 90/3 =
			// 30.
			cal.add(Calendar.DAY_OF_MONTH, -1);
			p.startDate = cal.getTimeInMillis();
			p.numPoints = 90;
			p.every = 90 / p.pointNames.length;
		}
		else if (period == Constants.YEAR)
		{
			Locale current = ctx.getResources().getConfiguration().locale;
			cal.set(Calendar.DAY_OF_YEAR, 1);
			p.startDate = cal.getTimeInMillis();
			int numDays = daysBetween(p.startDate, p.endDate);
			SimpleDateFormat mDate = new SimpleDateFormat("MMM", current);
			// MONTH is zero-based, so in the fifth month currentMonth is 4 and five labels are
			// built, starting at the start of the year; every is 5*30/5 = 30 for any month.
			p.pointNames = new String[currentMonth + 1];
			for (int i = 0; i <= currentMonth; i++)
			{
				String mName = mDate.format(cal.getTime());
				p.pointNames[i] = mName.toUpperCase(current);
				cal.add(Calendar.MONTH, 1);
			}
			cal.set(Calendar.DAY_OF_YEAR, 1);
			p.every = (currentMonth + 1) * 30 / p.pointNames.length;
			p.numPoints = numDays;
			return p;
		}
		else if (period == Constants.ALL_TIME)
		{
			// For all time only numPoints is set; startDate stays 0 and pointNames stays null. An
			// unknown period code also leaves them unset.
			p.numPoints = -1;
		}
		return p;
	}
	
	public static String getDate(long milliSeconds)
	{		 
		// The pattern is fixed, so only the digits depend on the time, formatted in the default
		// zone.
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS");
		
		// Create a calendar object that will convert the date and time value in milliseconds to date. 
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliSeconds);
		
		return formatter.format(calendar.getTime());
	}

	// Check if date is today
	public static boolean alreadyExist(long milliSeconds)
	{
		boolean already = false;
		
		// Date today
		String today = getNowDate();
		String myDate = MyDate.convertDate(milliSeconds);

		// Check if date already exist
		if (myDate.equalsIgnoreCase(today)) already = true;
		
		return already;
	}

	// Check if dates already exists
	public static boolean alreadyExist(long date1, long date2)
	{
		boolean already = false;
		
		String d1 = convertDate(date1);		
		String d2 = convertDate(date2);
				
		// Check if date already exist
		if (d2.equalsIgnoreCase(d1)) already = true;
		
		return already;
	}
	
	public static String[] getWeekDays(Context ctx) {
		String [] wDays = new String[7];

		Locale current = ctx.getResources().getConfiguration().locale;
		DateFormatSymbols symbols = new DateFormatSymbols(current);  
		String[] weekDays = symbols.getShortWeekdays();  
		return wDays;
	}

	
	
}
