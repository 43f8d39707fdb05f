package com.beltetia.thaiexhibition.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetia.thaiexhibition.R;
import com.beltetia.thaiexhibition.ThaiExhibitionApp;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Month grid of the calendar: whole weeks from Sunday, the days of the previous and next month
 * greyed around the shown one, today and the selected day marked, and days with events flagged.
 */
public class CalendarAdapter extends BaseAdapter {

	/**
	 * The "yyyy-MM-dd" of each cell, in grid order.
	 */
	public static ArrayList<String> dayString = new ArrayList<String>();

	private Context context;
	private GregorianCalendar month;
	private ArrayList<String> items = new ArrayList<String>();
	/**
	 * Locale.US keeps the digits plain, so the fixed substring positions read in getView hold.
	 */
	private DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	private String today;

	/**
	 * The month is shown from its first day, so the caller's calendar is moved to day 1 and later
	 * month steps stay in range.
	 */
	public CalendarAdapter(Context c, GregorianCalendar monthCalendar) {
		context = c;
		month = monthCalendar;
		month.set(GregorianCalendar.DAY_OF_MONTH, 1);
		today = df.format(new GregorianCalendar().getTime());
		// Each new adapter moves the selection back to today.
		ThaiExhibitionApp.selectedGridDate = today;
		refreshDays();
	}

	public void setItems(ArrayList<String> items) {
		this.items = items;
	}

	public int getCount() {
		return dayString.size();
	}

	public Object getItem(int position) {
		return dayString.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.calendar_item, null);
		}
		String date = dayString.get(position);
		TextView dayView = (TextView) v.findViewById(R.id.date);
		// Day part without a leading zero: "2015-02-05" shows as "5".
		dayView.setText(date.substring(8).replaceFirst("^0", ""));
		// Calendar months count from 0, so March is 2 here but "03" in the text, hence the +1.
		boolean inMonth = Integer.parseInt(date.substring(5, 7)) == month.get(GregorianCalendar.MONTH) + 1;
		dayView.setTextColor(inMonth ? Color.BLACK : Color.LTGRAY);

		// A recycled cell may still carry another date's selection background, so unselected cells
		// reset it.
		if (date.equals(ThaiExhibitionApp.selectedGridDate)) {
			markSelected(v, date);
		} else {
			v.setBackgroundResource(R.drawable.list_item_background);
		}
		ImageView iw = (ImageView) v.findViewById(R.id.date_icon);
		// The mark shows only when items holds the date in the same yyyy-MM-dd form; INVISIBLE
		// keeps the cell's layout the same either way.
		iw.setVisibility(items.contains(date) ? View.VISIBLE : View.INVISIBLE);
		return v;
	}

	/**
	 * Marks the cell of the chosen day and takes the mark off the one chosen before.
	 */
	public View setSelected(View view, String selectedDate, String today) {
		// A tap on the already marked cell skips the reset; markSelected marks it again either
		// way.
		if (ThaiExhibitionApp.onStatView != null && ThaiExhibitionApp.onStatView != view) {
			ThaiExhibitionApp.onStatView.setBackgroundResource(R.drawable.list_item_background);
		}
		this.today = today;
		ThaiExhibitionApp.selectedGridDate = selectedDate;
		markSelected(view, selectedDate);
		return view;
	}

	private void markSelected(View view, String date) {
		// Today's cell keeps its own look when selected; any other day gets the selected
		// background.
		view.setBackgroundResource(date.equals(today) ? R.drawable.calendar_cell : R.drawable.calendar_cel_selectl);
		ThaiExhibitionApp.onStatView = view;
	}

	/**
	 * Fills dayString for the shown month: from the Sunday on or before its first day to the
	 * Saturday on or after its last day.
	 */
	public void refreshDays() {
		// dayString is static, so refreshing one adapter rewrites the grid every other instance
		// reads.
		dayString.clear();
		GregorianCalendar cell = (GregorianCalendar) month.clone();
		cell.set(GregorianCalendar.DAY_OF_MONTH, 1);
		// Cells before day 1: 0 when the month starts on Sunday, up to 6 when it starts on
		// Saturday.
		int lead = cell.get(GregorianCalendar.DAY_OF_WEEK) - GregorianCalendar.SUNDAY;
		// Rounds up to whole weeks: February 2015 starts on Sunday, 0 + 28 gives 28 cells; August
		// 2015 starts on Saturday, 6 + 31 = 37 rounds up to 42.
		int cells = (lead + cell.getActualMaximum(GregorianCalendar.DAY_OF_MONTH) + 6) / 7 * 7;
		// Steps back to that Sunday, crossing month and year borders: January 2016 starts from
		// 2015-12-27.
		cell.add(GregorianCalendar.DATE, -lead);
		for (int i = 0; i < cells; i++) {
			dayString.add(df.format(cell.getTime()));
			cell.add(GregorianCalendar.DATE, 1);
		}
	}
}
