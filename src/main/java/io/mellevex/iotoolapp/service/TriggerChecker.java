/*
 * One polling pass over RecipeService's triggers, reposted by itself every checkIntervalMs on the
 * service handler. For each due trigger it decides by type whether it fires and when it is next
 * due, writing that back into nextRunTimes, then hands firing to TriggerTask for TT1 or to
 * fireTrigger for the others.
 */
package io.mellevex.iotoolapp.service;

import io.mellevex.iotoolapp.model.Trigger;

import java.util.Calendar;
import java.util.GregorianCalendar;

class TriggerChecker implements Runnable {
    final RecipeService service;

    TriggerChecker(RecipeService service) {
        this.service = service;
    }

    @Override
    public void run() {
        for (int i = 0; i < service.triggers.size(); i++) {
            boolean run = false;

            // -1 marks a finished once trigger, and a due time still in the future is skipped
            // until it comes.
            if (service.nextRunTimes[i] > -1 && service.nextRunTimes[i] <= System.currentTimeMillis()) {
                switch (((Trigger) service.triggers.get(i)).getType()) {
                    case "TT1":
                        // TT1 always fires when due and is rescheduled one interval later; whether
                        // its condition holds is left to TriggerTask.
                        service.nextRunTimes[i] = System.currentTimeMillis() + service.intervalMillis((Trigger) service.triggers.get(i));

                        run = true;

                        break;
                    case "TT2":
                        // The comparator compares the current time against the due time; an
                        // unknown comparator leaves run false.
                        switch (((Trigger) service.triggers.get(i)).getComparator()) {
                            case "<":
                                run = (System.currentTimeMillis() < service.nextRunTimes[i]);
                                break;
                            case "<=":
                                run = (System.currentTimeMillis() <= service.nextRunTimes[i]);
                                break;
                            case "=":
                                run = (System.currentTimeMillis() == service.nextRunTimes[i]);
                                break;
                            case ">=":
                                run = (System.currentTimeMillis() >= service.nextRunTimes[i]);
                                break;
                            case ">":
                                run = (System.currentTimeMillis() > service.nextRunTimes[i]);
                                break;
                        }

                        if (run) {
                            if (((Trigger) service.triggers.get(i)).getTrigger().compareTo("once") == 0) {
                                // A once trigger is disabled after its first fire.
                                service.nextRunTimes[i] = -1;
                            } else {
                                // repeatedly: the next check is one interval after this fire
                                service.nextRunTimes[i] = System.currentTimeMillis() + service.intervalMillis((Trigger) service.triggers.get(i));
                            }
                        } else {
                            // Not fired: checked again one interval later; a once trigger gets
                            // interval 0 from intervalMillis, so it is checked again on the next
                            // pass.
                            service.nextRunTimes[i] = System.currentTimeMillis() + service.intervalMillis((Trigger) service.triggers.get(i));
                        }

                        break;
                    case "TT3":
                        Calendar date = new GregorianCalendar();

                        // Fires only in the second matching the stored time of day and only on a
                        // listed weekday; otherwise nextRunTimes keeps its value and is checked
                        // every pass.
                        if (service.sameTimeOfDay(date.getTimeInMillis(), service.nextRunTimes[i])) {
                            String[] daysOfWeek = ((Trigger) service.triggers.get(i)).getDays().split(",");

                            for (String item : daysOfWeek) {
                                int day = Integer.parseInt(item);

                                // convert the stored day index to a Calendar.DAY_OF_WEEK value
                                day += 2;
                                // Index 6 gives 8, which wraps to 1, Calendar.SUNDAY; index 0
                                // gives 2, Calendar.MONDAY.
                                if (day == 8)
                                    day = 1;

                                if (date.get(Calendar.DAY_OF_WEEK) == day)
                                    run = true;
                            }
                        }

                        if (run) {
                            if (((Trigger) service.triggers.get(i)).getTrigger().compareTo("once") == 0) {
                                service.nextRunTimes[i] = -1;
                            }
                        }

                        break;
                }
            }

            if (run) {
                if (((Trigger)service.triggers.get(i)).getType().compareTo("TT1") == 0)
                    new TriggerTask(this, service.getApplicationContext(), (Trigger) service.triggers.get(i)).execute();
                else
                    service.fireTrigger((Trigger)service.triggers.get(i));
            }
        }

        // This repost keeps the loop alive; shutdown and Update end it with
        // removeCallbacksAndMessages.
        service.handler.postDelayed(service.checkRunnable, service.checkIntervalMs);
    }
}
