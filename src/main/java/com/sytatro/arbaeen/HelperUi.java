/*
 * Binds views by reflection. parseUi walks the public fields of the runtime subclass, and for each
 * field whose type is a View it looks up the resource id that has the field's name and assigns the
 * view found under root.
 */
package com.sytatro.arbaeen;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Base of the screens' Ui holders: parseUi fills each public view field of the subclass with the
 * view whose id has the field's name.
 */
public class HelperUi {

    protected void parseUi(View root) {
        for (Field field : getClass().getFields()) {
            // Public fields that are not views are skipped, so a subclass may hold other public
            // state.
            if (!View.class.isAssignableFrom(field.getType())) {
                continue;
            }
            // Field names must match id names exactly: a field userName needs an id named userName
            // in the layout.
            int id = root.getResources().getIdentifier(field.getName(), "id", root.getContext().getPackageName());
            try {
                field.set(this, root.findViewById(id));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
