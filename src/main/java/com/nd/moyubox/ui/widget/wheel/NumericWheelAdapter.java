package com.nd.moyubox.ui.widget.wheel;

/**
 * Wheel items for the whole numbers minValue..maxValue; item index 0 is minValue. With the label
 * shown, each item reads the number followed by the label, for example "2014年".
 */
public class NumericWheelAdapter {

	private int minValue;
	private int maxValue;
	private boolean showLabel = false;
	private String label = "";

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public void setLabel(boolean show, String label) {
		this.showLabel = show;
		this.label = label;
	}

	/**
	 * Changes the range end, for example the day count when the month changes; the wheel shows
	 * it after setAdapter is called again.
	 */
	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	/**
	 * @return the text of the item, or null outside 0..getItemsCount()-1
	 */
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		int value = minValue + index;
		return showLabel ? value + label : String.valueOf(value);
	}
}
