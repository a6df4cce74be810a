/* Part of the line colour picker stand-in (see LineColorPicker). */
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int c);
}
