/*
 * Orders actions alphabetically by label. compare casts both raw arguments to Action and passes
 * them to compareActions.
 */
package io.mellevex.iotoolapp.activity;

import io.mellevex.iotool.library.actions.model.Action;

import java.util.Comparator;

class ActionComparator implements Comparator {

        final ActionTypeChooser chooser;

        ActionComparator(final ActionTypeChooser chooser) {
            this.chooser = chooser;
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareActions((Action) lhs, (Action) rhs);
        }

        public int compareActions(final Action lhs, final Action rhs) {
            // String order here is case-sensitive, so "Zeta" sorts before "alpha"; a null label on
            // the left-hand action throws.
            return lhs.getLabel().compareTo(rhs.getLabel());
        }
    }
