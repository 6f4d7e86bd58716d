/*
 * Stand-in for the wheel widget library, which no registry serves: written from the calls of
 * PopupWindows_DateMenu alone.
 */
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractWheelAdapter {

    public abstract int getItemsCount();

    public abstract View getItem(int index, View convertView, ViewGroup parent);
}
