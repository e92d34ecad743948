// Stand-in for Android-PickerView's com.bigkoo.pickerview.model.IPickerViewData: an option that names its own text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
