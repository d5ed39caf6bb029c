/*
 * Dialog with a date picker and a 24-hour time picker that takes and reports months as 1 to 12;
 * callers add the confirm button through setOK.
 */
package com.galbenix.ifootball.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.galbenix.ifootball.R;

/**
 * 日期时间选择对话框，月份对外都是从1开始；type 为 3 时只选日期。
 */
public class DateTimePickerDialog extends AlertDialog {

	/** 只选日期 */
	private static final int TYPE_DATE = 3;

	public interface OnDateSetListener {
		void onDateTimeSet(int year, int monthOfYear, int dayOfMonth, int hour, int minute);
	}

	private DatePicker mDatePicker;
	private TimePicker mTimePicker;

	public DateTimePickerDialog(Context context, int type, int year, int month, int day, int hour, int minute) {
		super(context);
		View view = View.inflate(context, R.layout.datetimepicker, null);
		mDatePicker = (DatePicker) view.findViewById(R.id.date_picker);
		mTimePicker = (TimePicker) view.findViewById(R.id.time_picker);
		// DatePicker counts months from 0, so June passed in as 6 becomes 5.
		mDatePicker.init(year, month - 1, day, null);
		mTimePicker.setIs24HourView(true);
		mTimePicker.setCurrentHour(hour);
		mTimePicker.setCurrentMinute(minute);
		// Only the time picker is hidden; its values are still reported on confirm.
		if (type == TYPE_DATE) {
			mTimePicker.setVisibility(View.GONE);
		}
		setView(view);
	}

	public void setMaxDate(long maxDate) {
		mDatePicker.setMaxDate(maxDate);
	}

	public void setOK(int textResId, final OnDateSetListener listener) {
		setButton(DialogInterface.BUTTON_POSITIVE, getContext().getText(textResId), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Clearing focus commits any value still being typed into a picker field before it
				// is read.
				mDatePicker.clearFocus();
				mTimePicker.clearFocus();
				// The month is shifted back to the 1-based form.
				listener.onDateTimeSet(mDatePicker.getYear(), mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth(),
						mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute());
			}
		});
	}
}
