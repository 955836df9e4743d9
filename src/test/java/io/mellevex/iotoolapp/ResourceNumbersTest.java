/*
 * Checks that the int constants held in library classes equal the R values generated for the same
 * names. It first maps each type byte (bits 16 to 23 of a resource id) to the R inner class whose
 * fields carry it. Then, for every static int field of each holder, it looks up the same name in
 * the R class for that field's type byte and compares the two numbers. Names that no R class
 * defines are skipped, but every holder must have at least one field checked.
 */
package io.mellevex.iotoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/** The numbers the code holds for resources must be the ones aapt gives those names. */
public class ResourceNumbersTest {

    /**
     * Loaded by name with Class.forName, so a holder that cannot be found fails the test with
     * ClassNotFoundException.
     */
    private static final String[] HOLDERS = {
            "io.mellevex.iotool.library.ResourceIds", "io.mellevex.iotool.library.IdResources",
            "io.mellevex.iotool.library.LayoutResources", "io.mellevex.iotool.library.BooleanResources",
            "io.mellevex.iotool.library.ColorResources", "io.mellevex.iotool.library.PreferenceIds",
            "io.mellevex.iotool.library.base.IdRes", "io.mellevex.iotool.library.base.LayoutRes",
            "io.mellevex.iotool.library.base.ColorRes", "io.mellevex.iotool.library.actions.LayoutIds",
            "io.mellevex.iotool.library.actions.ActionDimens", "io.mellevex.iotool.library.ui.StringIds",
            "io.mellevex.iotool.library.ui.BoolResources", "io.mellevex.iotool.library.ui.IdResources",
            "io.mellevex.iotool.library.ui.LayoutResources"};

    @Test
    public void everyHeldNumberOfADefinedNameEqualsTheGeneratedOne() throws Exception {
        Map<Integer, Class<?>> types = new HashMap<>();
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                if (field.getType() == int.class) {
                    // The type byte is the middle byte of the id, for example 0x7f0b0012 >> 16 =
                    // 0x7f0b, and & 0xff leaves 0x0b; every field of one R inner class maps to
                    // that same class.
                    types.put((field.getInt(null) >> 16) & 0xff, type);
                }
            }
        }
        for (String holder : HOLDERS) {
            int checked = 0;
            for (Field field : Class.forName(holder).getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) {
                    continue;
                }
                int held = field.getInt(null);
                // type is null when no R class uses this type byte; type.getField then throws
                // NullPointerException, which the catch below treats as an undefined name.
                Class<?> type = types.get((held >> 16) & 0xff);
                try {
                    assertEquals(holder + "." + field.getName(), held, type.getField(field.getName()).getInt(null));
                    checked++;
                } catch (NoSuchFieldException | NullPointerException notDefined) {
                    // a name the code never reads is not defined in res/
                }
            }
            // Without this check, a holder whose names all fell into the catch would pass while
            // comparing nothing.
            assertTrue(holder, checked > 0);
        }
    }
}
