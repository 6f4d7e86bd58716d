package com.zenmelia.eorder.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupWindows_DateMenuTest {

    @Test
    public void daysOfAMonth() {
        PopupWindows_DateMenu menu = new PopupWindows_DateMenu(Robolectric.setupActivity(Activity.class));
        assertEquals(29, menu.getDayNum(2024, 2));
        assertEquals(28, menu.getDayNum(2025, 2));
        assertEquals(30, menu.getDayNum(2025, 4));
        assertEquals(31, menu.getDayNum(2025, 12));
    }

    @Test
    public void dayWheelFollowsTheMonth() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PopupWindows_DateMenu menu = new PopupWindows_DateMenu(activity, true);
        menu.show(activity.getWindow().getDecorView());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(31, menu.DayAdapter.getItemsCount());
        menu.wvMonth.setCurrentItem(1);
        assertEquals(menu.getDayNum(year, 2), menu.DayAdapter.getItemsCount());
        menu.wvDay.setCurrentItem(27);
        menu.wvMonth.setCurrentItem(3);
        assertEquals(30, menu.DayAdapter.getItemsCount());
        assertEquals(0, menu.wvDay.getCurrentItem());
        // a change of year starts the months again from January
        menu.wvYear.setCurrentItem(1);
        assertEquals(0, menu.wvMonth.getCurrentItem());
        assertEquals(31, menu.DayAdapter.getItemsCount());
    }
}
