/*
 * Stand-in for the wheel widget library, which no registry serves: written from the calls of
 * PopupWindows_DateMenu alone.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
