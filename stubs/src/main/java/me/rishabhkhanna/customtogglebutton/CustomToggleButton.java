// Stand-in for me.rishabhkhanna.customtogglebutton.CustomToggleButton, which no registry serves.
// The shelf dialog (fragment_shelf_create_update) uses it as a two-state button: a tap toggles it,
// the checked state and its listener are read and set in code, and the look comes from the
// layout's background and text colour selectors. android.widget.ToggleButton, a CompoundButton,
// does all of that and honours the layout's textOn/textOff.
package me.rishabhkhanna.customtogglebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class CustomToggleButton extends ToggleButton {

    public CustomToggleButton(Context context) {
        super(context);
    }

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
