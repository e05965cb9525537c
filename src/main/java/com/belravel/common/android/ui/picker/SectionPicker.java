/*
 * Builds its form in code: two radio buttons in one horizontal group, so picking one unchecks the
 * other, above a numeric text field. Callers read the result back through getType and getSection.
 */
package com.belravel.common.android.ui.picker;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Asks for a seat's place in the venue: a section or a suite, and its number. Shown in a dialog.
 */
public class SectionPicker extends LinearLayout {
    private final RadioButton section;
    private final EditText number;

    public SectionPicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 16 dp scaled by display density, for example 32 px at density 2.0. There is no bottom
        // padding.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, 0);
        RadioGroup types = new RadioGroup(context);
        types.setOrientation(RadioGroup.HORIZONTAL);
        section = new RadioButton(context);
        section.setText("Section");
        // The RadioGroup checks and tracks its buttons by id, so each button needs an id of its
        // own.
        section.setId(generateViewId());
        RadioButton suite = new RadioButton(context);
        suite.setText("Suite");
        suite.setId(generateViewId());
        types.addView(section);
        types.addView(suite);
        // Section is preselected, so getType returns "Section" until Suite is picked.
        types.check(section.getId());
        addView(types);
        number = new EditText(context);
        number.setHint("Number");
        number.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(number);
    }

    /** "Section" or "Suite". */
    public String getType() {
        return section.isChecked() ? "Section" : "Suite";
    }

    /** The number entered, without surrounding spaces. */
    public String getSection() {
        // The result is empty when nothing was typed; the input type brings up a number keyboard.
        return number.getText().toString().trim();
    }
}
