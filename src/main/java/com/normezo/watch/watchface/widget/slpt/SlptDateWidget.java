/*
 * Assembles the low-power date display for a watch face from several pieces: year, month and day
 * digit views, a weekday view, separator pictures and, for some models, holiday glyph pictures.
 * The constructor creates the shared row layout and prepares the default weekday and date images
 * that the piece builders read. getWidgetView builds each piece, appends a model-specific sequence
 * to that row and places the row in the widget rectangle. For example, model 8 shows year,
 * separator, month, separator, day and weekday.
 */
package com.normezo.watch.watchface.widget.slpt;

import android.content.Context;
import android.util.Log;

import com.normezo.watch.watchface.util.CalendarUtil;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.digital.SlptDayHView;
import com.solvodor.iwds.slpt.view.digital.SlptDayLView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthHView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthLView;
import com.solvodor.iwds.slpt.view.digital.SlptWeekView;
import com.solvodor.iwds.slpt.view.digital.SlptYear0View;
import com.solvodor.iwds.slpt.view.digital.SlptYear1View;
import com.solvodor.iwds.slpt.view.digital.SlptYear2View;
import com.solvodor.iwds.slpt.view.digital.SlptYear3View;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import java.util.ArrayList;

public class SlptDateWidget extends SlptDefaultWidget {
	private Context mContext;
	/**
	 * Row returned by getWidgetView; it is created once, so each call to getWidgetView appends to
	 * the same container.
	 */
	SlptLinearLayout dateLayout;
	public SlptDateWidget(Context context, int startX, int startY, int width, int height, int model,
			boolean twelveHourFormat) {
		super(context, startX, startY, width, height, model, twelveHourFormat);
		dateLayout = new SlptLinearLayout();
		// Must run before getWidgetView, because the day, month, year and week builders read these
		// image arrays.
		initDefaultWeekMem();
		initDefaultDateMem();
		mContext = context;
	}

	private SlptLinearLayout getHolidayView(Context context) {

		// The holiday string is read and logged for every model, including those that return null
		// below.
		String holidayString = new CalendarUtil(context.getResources()).getHolidayString();
		SlptLinearLayout holidayView = new SlptLinearLayout();
		// Each list element names one PNG in the model's folder: the element's text plus ".png".
		ArrayList list = Util.chinaToUnicode(holidayString);
		Log.d(getClass().getCanonicalName(), "holiday string" + holidayString);
		String path;
		// Only models 3 and 10 have holiday glyph folders; any other model gets null.
		switch (getModel()) {
			case 3:
				path = "datawidget/font/lunar/";
				break;
			case 10:
				path = "datawidget/model_4/week/cn/";
				break;
			default:
				return null;
		}
		for (int i = 0; i < list.size(); i++) {
			// A glyph that fails to load is skipped, so the row may hold fewer pictures than the
			// list has elements.
			try {
				byte[] iconRes = SimpleFile.readFileFromAssets(context, path + list.get(i).toString()
						+ ".png");
				SlptPictureView view = new SlptPictureView();
				view.setImagePicture(iconRes);
				holidayView.add(view);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return holidayView;
	}
	public SlptViewComponent getDayView() {
		// A local layout that shadows the field, holding SlptDayHView then SlptDayLView, both
		// using the date digit images.
		SlptLinearLayout dateLayout = new SlptLinearLayout();

		SlptDayHView dayHView = new SlptDayHView();
		SlptDayLView dayLView = new SlptDayLView();
		dateLayout.add(dayHView);
		dateLayout.add(dayLView);
		dateLayout.setImagePictureArrayForAll(getDefaultDateMem());

		return dateLayout;
	}
	public SlptViewComponent getMonthView() {
		SlptLinearLayout dateLayout = new SlptLinearLayout();
		SlptMonthHView monthHView = new SlptMonthHView();
		SlptMonthLView monthLView = new SlptMonthLView();
		dateLayout.add(monthHView);
		dateLayout.add(monthLView);
		dateLayout.setImagePictureArrayForAll(getDefaultDateMem());

		return dateLayout;
	}

	public SlptPictureView getSeqView(){
		// Models 6 and 7 pick between two dot images by checkNeed26WC, models 8 to 11 use the
		// model_4 dot, and all other models use the minus view.
		switch (getModel()) {
			case 6:
			case 7:
				if (checkNeed26WC()) {
					return getPathView("datawidget/model_3/font/dot.png");
				}else {
					return getPathView("datawidget/model_3/8C/num/dot.png");
				}

			case 8:
			case 9:
			case 10:
			case 11:
				return getPathView("datawidget/model_4/font/dot.png");
			case 0:
			case 1:
			case 5:
			default:
				return getMinusView();

		}
	}

	public SlptViewComponent getWeekView() {
		SlptWeekView view = new SlptWeekView();
		view.setImagePictureArray(getDefaultWeekMem());
		return view;
	}

	@Override
	public SlptViewComponent getWidgetView() {
		// Every piece is built before the switch, including the holiday row, whichever pieces the
		// model then uses.
		SlptViewComponent yearView = getYearView();
		SlptViewComponent monthView = getMonthView();
		SlptViewComponent dayView = getDayView();
		SlptViewComponent weekView = getWeekView();
		SlptLinearLayout holidayView = getHolidayView(mContext);
		switch (getModel()) {
			case 0:
			// Model 0 and any unlisted model, including 6 and 7, show month, separator, day and
			// then the weekday padded by weekPadingLeft.
			default:
				dateLayout.add(monthView);
				// getSeqView is called once per separator, so each position gets its own view
				// instance.
				dateLayout.add(getSeqView());
				dateLayout.add(dayView);
				dateLayout.add(weekView);
				weekView.setPadding(weekPadingLeft, 0, 0, 0);
				break;
			case 11:
			case 8:
				dateLayout.add(yearView);
				dateLayout.add(getSeqView());
				dateLayout.add(monthView);
				dateLayout.add(getSeqView());
				dateLayout.add(dayView);
				dateLayout.add(weekView);
				weekView.setPadding(weekPadingLeft, 0, 0, 0);
				break;
			case 9:
			case 4:
				dateLayout.add(yearView);
				dateLayout.add(getSeqView());
				dateLayout.add(monthView);
				dateLayout.add(getSeqView());
				dateLayout.add(dayView);
				break;
			case 1:
				dateLayout.add(monthView);
				dateLayout.add(getSeqView());
				dateLayout.add(dayView);
				break;
			case 2:
				dateLayout.add(weekView);
				break;
			case 3:
				// Model 3 shows only holiday glyphs, added only when getHolidayView returned a
				// row.
				if (holidayView != null) {
					dateLayout.add(holidayView);
				}
				break;
			case 5:
				dateLayout.add(dayView);
				break;
			case 10:
				// Model 10 has a holiday folder, so holidayView is a row here; it is followed by
				// the padded weekday.
				dateLayout.add(holidayView);
				dateLayout.add(weekView);
				weekView.setPadding(weekPadingLeft, 0, 0, 0);
				break;
		}

		// The finished row spans the widget rectangle, with alignment value 2 on both axes.
		dateLayout.setStart(getX(), getY());
		dateLayout.setRect(getWidth(), getHeight());
		dateLayout.alignX = 2;
		dateLayout.alignY = 2;
		return dateLayout;
	}

	public SlptViewComponent getYearView() {
		SlptLinearLayout dateLayout = new SlptLinearLayout();
		SlptYear0View year0View = new SlptYear0View();
		SlptYear1View year1View = new SlptYear1View();
		SlptYear2View year2View = new SlptYear2View();
		SlptYear3View year3View = new SlptYear3View();
		// Adds the year digit views in order from SlptYear3View down to SlptYear0View, all using
		// the date digit images.
		dateLayout.add(year3View);
		dateLayout.add(year2View);
		dateLayout.add(year1View);
		dateLayout.add(year0View);
		dateLayout.setImagePictureArrayForAll(getDefaultDateMem());
		return dateLayout;
	}
}
