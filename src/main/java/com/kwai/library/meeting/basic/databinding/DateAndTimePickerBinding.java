/*
 * Wraps a date_and_time_picker layout: a FrameLayout root holding year, month, day, day-of-month,
 * hour, minute and AM/PM wheel pickers, plus a selector view and two divider views. Callers reach
 * each child through a typed final field instead of repeated lookups. Both inflate overloads end
 * in bind, which finds all ten children by id once and calls the constructor only after every
 * lookup succeeds. A binding therefore never holds a null field, whether it comes from a freshly
 * inflated tree or from one that already exists.
 */
package com.kwai.library.meeting.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwai.library.meeting.basic.R;
import com.kwai.library.meeting.basic.widget.timepicker.WheelAmPmPicker;
import com.kwai.library.meeting.basic.widget.timepicker.WheelDayOfMonthPicker;
import com.kwai.library.meeting.basic.widget.timepicker.WheelDayPicker;
import com.kwai.library.meeting.basic.widget.timepicker.WheelHourPicker;
import com.kwai.library.meeting.basic.widget.timepicker.WheelMinutePicker;
import com.kwai.library.meeting.basic.widget.timepicker.WheelMonthPicker;
import com.kwai.library.meeting.basic.widget.timepicker.WheelYearPicker;

public final class DateAndTimePickerBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WheelAmPmPicker amPmPicker;

  @NonNull
  public final WheelDayOfMonthPicker daysOfMonthPicker;

  @NonNull
  public final WheelDayPicker daysPicker;

  @NonNull
  public final View dtSelector;

  @NonNull
  public final WheelHourPicker hoursPicker;

  @NonNull
  public final WheelMinutePicker minutesPicker;

  @NonNull
  public final WheelMonthPicker monthPicker;

  @NonNull
  public final View pickerDivider1;

  @NonNull
  public final View pickerDivider2;

  @NonNull
  public final WheelYearPicker yearPicker;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * the constructor stores them without further checks.
   */
  private DateAndTimePickerBinding(@NonNull FrameLayout rootView,
      @NonNull WheelAmPmPicker amPmPicker, @NonNull WheelDayOfMonthPicker daysOfMonthPicker,
      @NonNull WheelDayPicker daysPicker, @NonNull View dtSelector,
      @NonNull WheelHourPicker hoursPicker, @NonNull WheelMinutePicker minutesPicker,
      @NonNull WheelMonthPicker monthPicker, @NonNull View pickerDivider1,
      @NonNull View pickerDivider2, @NonNull WheelYearPicker yearPicker) {
    this.rootView = rootView;
    this.amPmPicker = amPmPicker;
    this.daysOfMonthPicker = daysOfMonthPicker;
    this.daysPicker = daysPicker;
    this.dtSelector = dtSelector;
    this.hoursPicker = hoursPicker;
    this.minutesPicker = minutesPicker;
    this.monthPicker = monthPicker;
    this.pickerDivider1 = pickerDivider1;
    this.pickerDivider2 = pickerDivider2;
    this.yearPicker = yearPicker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DateAndTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false so that the returned view is the layout root itself,
   * which bind needs; a non-null parent still supplies layout parameters. When attachToParent is
   * true the root is added by hand afterwards, so parent must be non-null in that case or addView
   * is called on null.
   */
  @NonNull
  public static DateAndTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.date_and_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in the fixed order below, and the first failing lookup decides which id
   * is reported. The root must be a FrameLayout, or the cast at construction throws
   * ClassCastException after all lookups pass.
   */
  @NonNull
  public static DateAndTimePickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // The id is stored before each lookup so that a break leaves it naming the view that was not
      // found. For example, if amPmPicker and daysOfMonthPicker are found but daysPicker is not,
      // id equals R.id.daysPicker when control leaves the block.
      id = R.id.amPmPicker;
      // findViewById searches the root and all its descendants. Its result is assigned to the
      // declared type, so a view of another class under this id fails with ClassCastException
      // rather than taking the null break.
      WheelAmPmPicker amPmPicker = rootView.findViewById(id);
      if (amPmPicker == null) {
        break missingId;
      }

      id = R.id.daysOfMonthPicker;
      WheelDayOfMonthPicker daysOfMonthPicker = rootView.findViewById(id);
      if (daysOfMonthPicker == null) {
        break missingId;
      }

      id = R.id.daysPicker;
      WheelDayPicker daysPicker = rootView.findViewById(id);
      if (daysPicker == null) {
        break missingId;
      }

      id = R.id.dtSelector;
      View dtSelector = rootView.findViewById(id);
      if (dtSelector == null) {
        break missingId;
      }

      id = R.id.hoursPicker;
      WheelHourPicker hoursPicker = rootView.findViewById(id);
      if (hoursPicker == null) {
        break missingId;
      }

      id = R.id.minutesPicker;
      WheelMinutePicker minutesPicker = rootView.findViewById(id);
      if (minutesPicker == null) {
        break missingId;
      }

      id = R.id.monthPicker;
      WheelMonthPicker monthPicker = rootView.findViewById(id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.picker_divider_1;
      View pickerDivider1 = rootView.findViewById(id);
      if (pickerDivider1 == null) {
        break missingId;
      }

      id = R.id.picker_divider_2;
      View pickerDivider2 = rootView.findViewById(id);
      if (pickerDivider2 == null) {
        break missingId;
      }

      id = R.id.yearPicker;
      WheelYearPicker yearPicker = rootView.findViewById(id);
      if (yearPicker == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; returning here skips the error path that
      // follows the block.
      return new DateAndTimePickerBinding((FrameLayout) rootView, amPmPicker, daysOfMonthPicker,
          daysPicker, dtSelector, hoursPicker, minutesPicker, monthPicker, pickerDivider1,
          pickerDivider2, yearPicker);
    }
    // Turns the numeric id into its full resource name of the form package:id/entry, so the
    // exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
