/*
 * Opens a dialog for styling one lock-screen element (the clock, the date or a custom text) in a
 * single shared layout, hiding the sections that do not apply to the chosen mode. The constructor
 * does all the work. It inflates the layout, looks up the views and previews the saved color and
 * size from the given SharedPreferences. In clock and custom-text modes it hands clicks on the
 * color buttons and the done button to ClockColorPicker or CustomTextEditor, passing them the
 * preferences and the editor. It ends by showing itself, so creating an instance opens it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DigitalClock;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import melvinex.lockscreen.emoji.R;
import melvinex.lockscreen.emoji.main.ClockColorPicker;
import melvinex.lockscreen.emoji.main.CustomTextEditor;

public final class ClockStyleDialog extends Dialog {
    private TextView labelView;
    private DigitalClock clockView;
    private TextView screenText;
    /**
     * Keeps the mode passed to the constructor; 1, 2 and 3 are the cases the switch handles.
     */
    int style;
    private TextView screenTextView;

    // Builds and shows the dialog. The mode is 1 clock, 2 date or 3 custom text. Any other
    // value skips the switch, and the dialog is shown with the layout's default visibilities.
    public ClockStyleDialog(Context context, int mode, SharedPreferences sharedPreferences, SharedPreferences.Editor editor, TextView labelView, DigitalClock clockView, TextView screenText) {
        super(context);
        // A window feature must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.color_pickerdialog);
        this.labelView = labelView;
        this.clockView = clockView;
        // Both screen text fields point to the same TextView.
        this.screenTextView = this.screenText = screenText;
        this.findViewById(R.id.date_format1_btn);
        this.findViewById(R.id.date_format2_btn);
        this.findViewById(R.id.date_format3_btn);
        this.findViewById(R.id.date_format4_btn);
        // What the done button does depends on the mode, because its listener is set inside the
        // clock and custom-text cases.
        Button done = (Button)this.findViewById(R.id.done_btn);
        TextView dateTime = (TextView)this.findViewById(R.id.datetime);
        DigitalClock previewClock = (DigitalClock)this.findViewById(R.id.digitalClock);
        EditText customTextInput = (EditText)this.findViewById(R.id.customText);
        this.style = mode;
        // The color buttons are shared by all modes; in date mode four of them are relabelled with
        // date samples instead of getting listeners.
        Button aqua = (Button)this.findViewById(R.id.aqua_btn);
        Button white = (Button)this.findViewById(R.id.white_btn);
        Button yellow = (Button)this.findViewById(R.id.yellow_btn);
        Button purple = (Button)this.findViewById(R.id.purple_btn);
        Button fuchsia = (Button)this.findViewById(R.id.fuchsia_btn);
        Button blue = (Button)this.findViewById(R.id.blue_btn);
        Button green = (Button)this.findViewById(R.id.green_btn);
        Button orange = (Button)this.findViewById(R.id.orange_btn);
        Button red = (Button)this.findViewById(R.id.red_btn);
        switch (mode) {
            case 1:
            {
                // Clock mode keeps only the preview clock and the color buttons, hiding the custom
                // text input, label 4 and all three format rows.
                customTextInput.setVisibility(View.GONE);
                this.findViewById(R.id.text_label4).setVisibility(View.GONE);
                this.findViewById(R.id.ll_format3).setVisibility(View.GONE);
                dateTime.setVisibility(View.GONE);
                previewClock.setVisibility(View.VISIBLE);
                this.findViewById(R.id.text_label3).setVisibility(View.GONE);
                this.findViewById(R.id.ll_format1).setVisibility(View.GONE);
                this.findViewById(R.id.ll_format2).setVisibility(View.GONE);
                // Unsaved values default to white and 35. The size is stored as an int and widened
                // to float for setTextSize, which reads it as scaled pixels, so with nothing saved
                // the preview clock is 35sp.
                int clockColor = sharedPreferences.getInt("KEY_CLOCK_TEXT_COLOR", Color.WHITE);
                float clockSize = sharedPreferences.getInt("KEY_CLOCK_TEXT_SIZE", 35);
                previewClock.setTextColor(clockColor);
                previewClock.setTextSize(clockSize);
                // The picker receives both the lock-screen clock and the preview clock, along with
                // the screen text, this dialog and the preferences and editor; what each click
                // changes is decided inside ClockColorPicker.
                ClockColorPicker clockColorPicker = new ClockColorPicker(this.clockView, previewClock, this.screenText, this, sharedPreferences, editor);
                aqua.setOnClickListener(clockColorPicker);
                white.setOnClickListener(clockColorPicker);
                yellow.setOnClickListener(clockColorPicker);
                fuchsia.setOnClickListener(clockColorPicker);
                purple.setOnClickListener(clockColorPicker);
                blue.setOnClickListener(clockColorPicker);
                green.setOnClickListener(clockColorPicker);
                orange.setOnClickListener(clockColorPicker);
                red.setOnClickListener(clockColorPicker);
                done.setOnClickListener(clockColorPicker);
                // The black button is looked up only in the modes that wire it, so date mode never
                // fetches it.
                Button black = (Button)this.findViewById(R.id.black_btn);
                black.setOnClickListener(clockColorPicker);

                break;
            }
            case 2:
            {
                customTextInput.setVisibility(View.GONE);
                this.findViewById(R.id.text_label4).setVisibility(View.GONE);
                this.findViewById(R.id.ll_format3).setVisibility(View.GONE);
                // Date mode swaps the clock preview for the date text. Unlike the other modes it
                // leaves text_label3 and format rows 1 and 2 as the layout defines them.
                dateTime.setVisibility(View.VISIBLE);
                previewClock.setVisibility(View.GONE);
                // One Calendar snapshot feeds the preview and all four samples, so every sample
                // shows the same moment.
                final Calendar rightNow = Calendar.getInstance();
                // The saved pattern defaults to the first sample pattern and is formatted in the
                // default locale. An invalid saved pattern makes the SimpleDateFormat constructor
                // throw IllegalArgumentException, which aborts building the dialog.
                String format = sharedPreferences.getString("KEY_DATE_FORMAT_TEXT", "EEE, yyyy MMM dd");
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                String currentDate = sdf.format(rightNow.getTime());
                dateTime.setText(currentDate);
                int dateColor = sharedPreferences.getInt("KEY_DATE_TEXT_COLOR", Color.WHITE);
                float dateSize = sharedPreferences.getInt("KEY_DATE_TEXT_SIZE", 20);
                dateTime.setTextColor(dateColor);
                dateTime.setTextSize(dateSize);
                // The four patterns all start with the weekday and differ only in the order of
                // year, month and day.
                String format1 = "EEE, yyyy MMM dd";
                SimpleDateFormat sdf1 = new SimpleDateFormat(format1);
                String format2 = "EEE, yyyy dd MMM";
                SimpleDateFormat sdf2 = new SimpleDateFormat(format2);
                String format3 = "EEE, dd MMM yyyy";
                SimpleDateFormat sdf3 = new SimpleDateFormat(format3);
                String format4 = "EEE, MMM dd yyyy";
                SimpleDateFormat sdf4 = new SimpleDateFormat(format4);
                String sample1 = sdf1.format(rightNow.getTime());
                String sample2 = sdf2.format(rightNow.getTime());
                String sample3 = sdf3.format(rightNow.getTime());
                String sample4 = sdf4.format(rightNow.getTime());
                // Each of these buttons shows today's date in one pattern, so the user sees what
                // every format looks like; in the other modes the same buttons act as colors.
                blue.setText(sample1);
                green.setText(sample2);
                orange.setText(sample3);
                red.setText(sample4);

                break;
            }
            case 3:
            {
                // When visibility has never been saved, the text counts as visible.
                boolean customTextVisible = sharedPreferences.getBoolean("KEY_CUSTOM_TEXT_VISIBLE", true);
                // Custom-text mode shows label 4 and format row 3, and hides both previews and
                // format rows 1 and 2.
                this.findViewById(R.id.text_label4).setVisibility(View.VISIBLE);
                this.findViewById(R.id.ll_format3).setVisibility(View.VISIBLE);
                dateTime.setVisibility(View.GONE);
                previewClock.setVisibility(View.GONE);
                this.findViewById(R.id.text_label3).setVisibility(View.GONE);
                this.findViewById(R.id.ll_format1).setVisibility(View.GONE);
                this.findViewById(R.id.ll_format2).setVisibility(View.GONE);
                // A single CustomTextEditor handles the checkbox, the done button and every color
                // button, using the lock-screen TextView, the input field, this dialog and the
                // preferences and editor.
                CustomTextEditor customTextEditor = new CustomTextEditor(this.screenText, customTextInput, this, sharedPreferences, editor);
                final String defaultText = context.getString(R.string.e6);
                // When no text has been saved, the input starts with the string resource
                // R.string.e6.
                String savedText = sharedPreferences.getString("KEY_CUSTOM_TEXT_CONTENT", defaultText);
                customTextInput.setText(savedText);
                int custTextColor = sharedPreferences.getInt("KEY_CUSTOM_TEXT_COLOR", Color.WHITE);
                // With nothing saved the input is styled white at 25sp, so it previews the text as
                // it appears on the lock screen.
                float custTextSize = sharedPreferences.getInt("KEY_CUSTOM_TEXT_SIZE", 25);
                customTextInput.setTextColor(custTextColor);
                customTextInput.setTextSize(custTextSize);
                CheckBox checkBox = (CheckBox)this.findViewById(R.id.visible_cb);
                checkBox.setChecked(customTextVisible);
                checkBox.setOnClickListener(customTextEditor);
                done.setOnClickListener(customTextEditor);
                aqua.setOnClickListener(customTextEditor);
                white.setOnClickListener(customTextEditor);
                yellow.setOnClickListener(customTextEditor);
                fuchsia.setOnClickListener(customTextEditor);
                purple.setOnClickListener(customTextEditor);
                blue.setOnClickListener(customTextEditor);
                green.setOnClickListener(customTextEditor);
                orange.setOnClickListener(customTextEditor);
                red.setOnClickListener(customTextEditor);
                aqua.setOnClickListener(customTextEditor);
                white.setOnClickListener(customTextEditor);
                Button black = (Button)this.findViewById(R.id.black_btn);
                black.setOnClickListener(customTextEditor);

                break;
            }

        }

        // Showing from the constructor needs a Context that can host a window, such as an
        // Activity; Dialog.show fails with an application context.
        this.show();
    }
}
