/*
 * Handles three kinds of MaterialDatePicker click, chosen by type. Type 0 runs the positive-button
 * listeners and dismisses. Type 1 forwards the click to the negative-button listeners and
 * dismisses. Any other value switches the picker's input mode. In both dismissing cases the
 * listeners run before dismiss.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.nbcuni.telemundostations.puertorico.R;

import java.util.Iterator;
import java.util.LinkedHashSet;

public final class PickerClickListener implements View.OnClickListener {
    public final int type;
    public final MaterialDatePicker picker;

    public PickerClickListener(MaterialDatePicker materialDatePicker, int i) {
        this.type = i;
        this.picker = materialDatePicker;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        MaterialDatePicker materialDatePicker = this.picker;
        switch (i) {
            case 0:
                for (MaterialPickerOnPositiveButtonClickListener listener : (LinkedHashSet<MaterialPickerOnPositiveButtonClickListener>) materialDatePicker.onPositiveButtonClickListeners) {
                    // getDateSelector runs once per listener. An empty listener set goes straight
                    // to dismiss.
                    materialDatePicker.getDateSelector().getClass();
                    listener.a();
                }
                materialDatePicker.dismiss();
                break;
            case 1:
                Iterator it = materialDatePicker.onNegativeButtonClickListeners.iterator();
                while (it.hasNext()) {
                    ((View.OnClickListener) it.next()).onClick(view);
                }
                materialDatePicker.dismiss();
                break;
            default:
                // The confirm button is enabled only when the current selection is complete, and
                // this is recomputed on every mode switch.
                materialDatePicker.confirmButton.setEnabled(materialDatePicker.getDateSelector().isSelectionComplete());
                materialDatePicker.headerToggleButton.toggle();
                // inputMode flips 1 to 0, and any other value becomes 1. The content description
                // is chosen from the new value, and I() is called last.
                materialDatePicker.inputMode = materialDatePicker.inputMode == 1 ? 0 : 1;
                View toggle = materialDatePicker.headerToggleButton;
                String description = materialDatePicker.inputMode == 1
                        ? toggle.getContext().getString(R.string.mtrl_picker_toggle_to_calendar_input_mode)
                        : toggle.getContext().getString(R.string.mtrl_picker_toggle_to_text_input_mode);
                materialDatePicker.headerToggleButton.setContentDescription(description);
                materialDatePicker.I();
                break;
        }
    }
}
