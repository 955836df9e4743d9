/*
 * Builds one input widget per action parameter inside a caller-supplied container, moves values
 * between those widgets and a Bundle, and switches editing on or off. The parameter's name string
 * picks the widget. Each widget is tagged "iotool:tag" plus the parameter's position so that
 * restoreValues and collectValues can find it again, and values travel under "iotool:valuekey"
 * plus the same position. setInteractive is the entry point: it builds the views once, reloads
 * saved values when a user action is present, then enables or disables every child. Picker-backed
 * fields open dialogs through the listener classes, which write the chosen text back into the
 * field.
 */
package io.mellevex.iotool.library.actions;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import io.mellevex.iotool.library.actions.model.Action;
import io.mellevex.iotool.library.actions.model.EnumeratedParameter;
import io.mellevex.iotool.library.actions.model.Parameter;
import io.mellevex.iotool.library.actions.model.UserDefinedAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionInputPanel {
    /**
     * Set once buildViews has populated the container, and cleared by reset so the next
     * setInteractive builds again.
     */
    private boolean initialized = false;
    private ViewGroup container;
    private UserDefinedAction userAction;
    private Action action;
    /**
     * Maps each EditText to its original background, recorded the first time the field is seen.
     * This lets a field regain that background after it was swapped for transparentBackground.
     */
    private Map viewBackgrounds;
    private Map fieldCache;
    /**
     * Drawn behind EditTexts while they are not interactive.
     */
    private ColorDrawable transparentBackground;
    /**
     * Package-private so DataFilePickerListener can hand it to the file list.
     */
    String dataDirectory;

    public ActionInputPanel(ViewGroup container,
                            Action action, String appName, UserDefinedAction userAction) {
        this.container = container;
        this.transparentBackground = new ColorDrawable(container.getContext().getResources().getColor(android.R.color.transparent));
        this.action = action;
        this.userAction = userAction;
        this.viewBackgrounds = new HashMap();
        this.fieldCache = new HashMap();
        // With appName "Demo" this becomes "<external storage root>/Demo/Data", the folder the
        // data-file picker lists.
        dataDirectory = Environment.getExternalStorageDirectory().toString() + "/" + appName + "/Data";
    }

    /**
     * Only clears the built flag; it does not remove the container's existing children.
     */
    public void reset() {
        initialized = false;
    }

    @SuppressWarnings("deprecation")
    private void buildViews() {
        // Building happens once, so repeated setInteractive calls return here without adding
        // views.
        if (initialized) return;
        int inputWidgetPadding = container.getResources().getDimensionPixelOffset(ActionDimens.action_list_element_margin);
        // With no parameters there is no padding, so an empty panel takes no space. Otherwise the
        // margin resource pads all four sides.
        if (action.getParameters().size() <= 0) {
            container.setPadding(0, 0, 0, 0);
        } else {
            container.setPadding(inputWidgetPadding, inputWidgetPadding, inputWidgetPadding, inputWidgetPadding);
        }
        int index = 0;
        // index counts every parameter, including names that match no branch, so a tag's number is
        // always the parameter's position. With parameters String, unknown, Integer, the tags are
        // iotool:tag0 and iotool:tag2.
        for (Parameter p : (List<Parameter>) action.getParameters()) {
            String type = p.getName();
            String value = p.getValue();
            // Created on each pass but added only by the branches that use it; the CheckBox and
            // Spinner branches discard it.
            EditText editText = new EditText(container.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(inputWidgetPadding, inputWidgetPadding, inputWidgetPadding, inputWidgetPadding);
            editText.setLayoutParams(params);
            // The keyboard shows a Done action for single-line fields; the multiline branch
            // overrides this.
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            if (type.equals("io.mellevex.iotool.actions.input.ActionInputBoolean")) {
                final CheckBox checkBox = new CheckBox(container.getContext());
                // For a boolean, the parameter's value becomes the checkbox label instead of a
                // hint.
                checkBox.setText(value);
                checkBox.setTag("iotool:tag" + index);
                checkBox.setLayoutParams(params);
                container.addView(checkBox);
            } else if (type.equals("io.mellevex.iotool.actions.input.ActionInputInteger")) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setHint(value);
                editText.setTag("iotool:tag" + index);
                container.addView(editText);
            } else if (type.equals("io.mellevex.iotool.actions.input.ActionInputPassword")) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                editText.setHint(value);
                editText.setTag("iotool:tag" + index);
                container.addView(editText);
            } else if (type.equals("io.mellevex.iotool.actions.input.ActionInputPhoneNumber")) {
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                editText.setHint(value);
                editText.setTag("iotool:tag" + index);
                container.addView(editText);
            } else if (type.equals("io.mellevex.iotool.actions.input.ActionInputString")) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setHint(value);
                editText.setTag("iotool:tag" + index);
                container.addView(editText);
            } else if (type.equals("io.mellevex.iotool.actions.input.ActionInputStringMultiline")) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                editText.setHint(value);
                editText.setLines(5);
                editText.setGravity(Gravity.LEFT | Gravity.TOP);
                // IME_NULL drops the Done action set above, so Enter can add new lines in this
                // field.
                editText.setImeOptions(EditorInfo.IME_NULL);
                editText.setTag("iotool:tag" + index);
                container.addView(editText);
            } else if (type.equals("io.mellevex.iotool.actions.input.ActionInputListSpinner")) {
                // Requires the parser to have built this parameter as an EnumeratedParameter,
                // which happens only when its JSON had a values array. Any other Parameter fails
                // this cast.
                EnumeratedParameter input = (EnumeratedParameter) p;
                Spinner spinner = new Spinner(container.getContext(),
                        Spinner.MODE_DROPDOWN);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                        container.getContext(),
                        LayoutIds.action_listspinner_item,
                        input.getValues());
                spinner.setAdapter(adapter);
                spinner.setTag("iotool:tag" + index);
                container.addView(spinner);
            } else if (type.equals("io.mellevex.iotool.actions.input.ActionInputReading")) {
                // TYPE_NULL plus a null key listener stop typing. The text changes only when the
                // dialog opened by the click listener writes the chosen reading.
                editText.setInputType(InputType.TYPE_NULL);
                editText.setKeyListener(null);
                final Context context = container.getContext();
                editText.setOnClickListener(new ReadingPickerListener(this, context, editText));
                editText.setHint(value);
                editText.setTag("iotool:tag" + index);
                container.addView(editText);
            } else if (type.equals("io.mellevex.iotool.actions.input.ActionInputWifiDevice")) {
                editText.setInputType(InputType.TYPE_NULL);
                editText.setKeyListener(null);
                final Context context = container.getContext();
                editText.setOnClickListener(new WifiDevicePickerListener(this, context, editText));
                editText.setHint(value);
                editText.setTag("iotool:tag" + index);
                container.addView(editText);
            } else if (type.equals("io.mellevex.iotool.actions.input.ActionInputDataFile")) {
                editText.setInputType(InputType.TYPE_NULL);
                editText.setKeyListener(null);
                final Context context = container.getContext();
                // The listener reads this panel's dataDirectory each time the dialog opens.
                editText.setOnClickListener(new DataFilePickerListener(this, context, editText));
                editText.setHint(value);
                editText.setTag("iotool:tag" + index);
                container.addView(editText);
            } else if (type.equals("io.mellevex.iotool.actions.input.ActionInputRingtone")) {
                editText.setInputType(InputType.TYPE_NULL);
                editText.setKeyListener(null);
                final Context context = container.getContext();
                editText.setOnClickListener(new RingtonePickerListener(this, context, editText));
                editText.setHint(value);
                editText.setTag("iotool:tag" + index);
                container.addView(editText);
            } else if (type.equals("io.mellevex.iotool.actions.input.ActionInputPackageName")) {
                editText.setInputType(InputType.TYPE_NULL);
                editText.setKeyListener(null);
                // Filled with the app's own package name and hidden, so collectValues returns it
                // without the user seeing or editing it.
                String packageName = container.getContext().getApplicationContext().getPackageName();
                editText.setText(packageName);
                editText.setHint(value);
                editText.setTag("iotool:tag" + index);
                editText.setVisibility(View.GONE);
                container.addView(editText);
            }
            index++;
        }
        initialized = true;
    }

    /**
     * Builds views if needed. When a user action exists, every call reloads that action's first
     * saved bundle into the widgets, overwriting their current state, so getBundles must then hold
     * at least one entry.
     */
    public void setInteractive(boolean interactive) {
        buildViews();
        if (userAction != null) {
            restoreValues((Bundle) userAction.getBundles().get(0));
        }
        // Walks every child, not only tagged ones. EditTexts need the fuller treatment in
        // setEditTextInteractive, while other widgets just toggle their clickable and enabled
        // state.
        for (int index = 0; index < container.getChildCount(); index++) {
            View v = container.getChildAt(index);
            if (v instanceof EditText) {
                setEditTextInteractive((EditText) v, interactive);
            } else {
                v.setClickable(interactive);
                v.setEnabled(interactive);
            }
        }
    }

    private void setEditTextInteractive(EditText v, boolean interactive) {
        v.setCursorVisible(interactive);
        v.setLongClickable(interactive);
        v.setClickable(interactive);
        v.setFocusable(interactive);
        v.setFocusableInTouchMode(interactive);
        v.setSelected(interactive);
        v.setEnabled(interactive);
        Drawable background = v.getBackground();
        // The containsKey check keeps the first, original background; without it a later call
        // would record transparentBackground and the original could not come back. A field whose
        // background was null at first gets no entry, so making it interactive sets a null
        // background.
        if (background != null && !viewBackgrounds.containsKey(v)) {
            viewBackgrounds.put(v, background);
        }
        Drawable backgroundToRestore;
        if (interactive) {
            backgroundToRestore = (Drawable) viewBackgrounds.get(v);
        } else {
            backgroundToRestore = transparentBackground;
        }
        // setBackground exists from API 16; older releases use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(backgroundToRestore);
        } else {
            v.setBackgroundDrawable(backgroundToRestore);
        }
    }

    /**
     * Reverse of collectValues, using the same key per position but reading each widget by its
     * view type. A parameter whose name built no view has no tagged view and is skipped.
     */
    public void restoreValues(Bundle values) {
        int index = 0;
        for (Parameter input : (List<Parameter>) action.getParameters()) {
            View v = container.findViewWithTag("iotool:tag" + index);
            if (v instanceof CheckBox) {
                CheckBox box = (CheckBox) v;
                // getBoolean returns false when the key is missing, so an absent value unchecks
                // the box.
                box.setChecked(values.getBoolean("iotool:valuekey" + index));
            } else if (v instanceof EditText) {
                EditText text = (EditText) v;
                // A missing key leaves the field's current text, for example an integer that
                // failed to parse when it was collected.
                if (values.get("iotool:valuekey" + index) != null) {
                    if (input.getName().equals("io.mellevex.iotool.actions.input.ActionInputPassword")) {
                        // Passwords are stored as char arrays, so they are read with getCharArray.
                        char[] chars = values.getCharArray("iotool:valuekey" + index);
                        text.setText(new String(chars));
                    } else {
                        // Concatenation turns any stored object into text, so an int 42 saved by
                        // collectValues shows as "42".
                        text.setText("" + values.get("iotool:valuekey" + index));
                    }
                }
            } else if (v instanceof Spinner) {
                Spinner s = (Spinner) v;
                // getInt returns 0 when the key is missing, which selects the first item.
                s.setSelection(values.getInt("iotool:valuekey" + index));
            }
            index++;
        }
    }

    /**
     * Builds a Bundle with one entry per recognised parameter, keyed "iotool:valuekey" plus its
     * position. It branches on the parameter name and casts the tagged view, so the views must
     * already exist. Before they do, findViewWithTag returns null and the first recognised
     * parameter throws a NullPointerException.
     */
    public Bundle collectValues() {
        List list = action.getParameters();
        // The parameter count is only a capacity hint.
        Bundle bundle = new Bundle(list.size());
        int i = 0;
        for (Parameter p : (List<Parameter>) list) {
            View v = container.findViewWithTag("iotool:tag" + i);
            if (p.getName().equals("io.mellevex.iotool.actions.input.ActionInputBoolean")) {
                boolean value = ((CheckBox) v).isChecked();
                bundle.putBoolean("iotool:valuekey" + i, value);
            } else if (p.getName().equals("io.mellevex.iotool.actions.input.ActionInputInteger")) {
                try {
                    // Empty text, non-digits or values beyond int range, such as "3000000000",
                    // throw here.
                    int value = Integer.parseInt(((EditText) v).getText().toString());
                    bundle.putInt("iotool:valuekey" + i, value);
                } catch (NumberFormatException e) {
                    // non-numeric input is left out of the bundle
                }
            } else if (p.getName().equals("io.mellevex.iotool.actions.input.ActionInputPhoneNumber") ||
                    p.getName().equals("io.mellevex.iotool.actions.input.ActionInputString") ||
                    p.getName().equals("io.mellevex.iotool.actions.input.ActionInputStringMultiline")) {
                String value = ((EditText) v).getText().toString();
                bundle.putString("iotool:valuekey" + i, value);
            } else if (p.getName().equals("io.mellevex.iotool.actions.input.ActionInputPassword")) {
                // Stored as a char array, matching what restoreValues reads back.
                char[] value = ((EditText) v).getText().toString().toCharArray();
                bundle.putCharArray("iotool:valuekey" + i, value);
            } else if (p.getName().equals("io.mellevex.iotool.actions.input.ActionInputListSpinner")) {
                Spinner s = (Spinner) v;
                // Gives -1 when nothing is selected.
                int selected = s.getSelectedItemPosition();
                bundle.putInt("iotool:valuekey" + i, selected);
            } else if (p.getName().equals("io.mellevex.iotool.actions.input.ActionInputReading") ||
                    p.getName().equals("io.mellevex.iotool.actions.input.ActionInputDataFile") ||
                    p.getName().equals("io.mellevex.iotool.actions.input.ActionInputRingtone") ||
                    p.getName().equals("io.mellevex.iotool.actions.input.ActionInputPackageName") ||
                    p.getName().equals("io.mellevex.iotool.actions.input.ActionInputWifiDevice")) {
                // Picker and package-name fields hand over their current text as plain strings.
                String value = ((EditText) v).getText().toString();
                bundle.putString("iotool:valuekey" + i, value);
            }
            i++;
        }
        return bundle;
    }
}
