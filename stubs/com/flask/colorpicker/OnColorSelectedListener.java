/* Part of the colour picker stand-in (see builder/ColorPickerDialogBuilder). */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
