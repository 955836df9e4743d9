/*
 * Decides on a background thread whether a trigger's condition holds for its sensor's recent
 * readings. The window starts at now minus the trigger's scope in its units; newer readings are
 * read newest first and reduced by the trigger's function to one value, which is compared with the
 * trigger's threshold. The results, triggered and value, plus start and end times, sit in public
 * fields for the subclass to read in onTaskDone, which runs after completion and after
 * cancellation alike.
 */
package io.mellevex.iotoolapp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.base.DataReader;
import io.mellevex.iotoolapp.model.Trigger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Evaluates the condition of a trigger over the sensor readings within its time scope.
 */
public abstract class TriggerEvaluationTask extends AsyncTask<Long, Void, Void>
{

    private Context context;

    public Trigger trigger;
    /**
     * False unless at least one reading was found and the comparison held.
     */
    public boolean triggered;

    /**
     * The reduced reading; stays 0.0 when no reading lies in the window.
     */
    public double value;
    /**
     * Wall-clock bounds of the evaluation; here they only feed the duration log.
     */
    public long startTime;
    public long endTime;

    public TriggerEvaluationTask(Context context, Trigger trigger)
    {
        this.context = context;
        this.trigger = trigger;
    }


    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    /**
     * Do the evaluation in the background thread.
     *
     * @param params Not used.
     */
    @Override
    protected Void doInBackground(Long... params)
    {

        return evaluate(params);
    }

    /**
     * Evaluate the trigger.
     *
     * @param params Not used.
     *
     * @return Dummy helper. It is always null.
     */
    protected Void evaluate(Long... params)
    {
        evaluateTrigger();

        return null;
    }

    private void evaluateTrigger()
    {

        String function = trigger.getFunction();
        double val = 0.0;
        double avg = 0.0;
        int count = 0;
        Calendar sDate = null;
        String[] timeUnits = {"seconds", "minutes", "hours", "days", "weeks", "months", "years"};
        final List<String> times = new ArrayList<>(Arrays.asList(timeUnits));

        triggered = false;

        File targetDir = IoToolHelper.getDataDir(context);
        DataReader reader = new DataReader(trigger.getSensor(), targetDir);

        startTime = System.currentTimeMillis();

        sDate = new GregorianCalendar();
        Log.d("TRIGGER", sDate.toString());

        // move the start of the scope back by the trigger's scope in its units
        switch(times.indexOf(trigger.getScopeUnits()))
        {
            // Index 0 (seconds) has no case of its own, and an unknown unit gives -1; both land
            // here and subtract seconds.
            default:
                sDate.add(Calendar.SECOND, -Integer.parseInt(trigger.getScope()));
                break;
            case 1:
                sDate.add(Calendar.MINUTE, -Integer.parseInt(trigger.getScope()));
                break;
            case 2:
                sDate.add(Calendar.HOUR_OF_DAY, -Integer.parseInt(trigger.getScope()));
                break;
            case 3:
                // Adding to DAY_OF_WEEK moves the date by whole days, so scope 3 steps back three
                // days, even across a week boundary.
                sDate.add(Calendar.DAY_OF_WEEK, -Integer.parseInt(trigger.getScope()));
                break;
            case 4:
                sDate.add(Calendar.WEEK_OF_YEAR, -Integer.parseInt(trigger.getScope()));
                break;
            case 5:
                sDate.add(Calendar.MONTH, -Integer.parseInt(trigger.getScope()));
                break;
            case 6:
                sDate.add(Calendar.YEAR, -Integer.parseInt(trigger.getScope()));
                break;
        }

        Log.d("TRIGGER", sDate.toString());

        if (function.compareTo("VALUE") == 0)
        {
            // VALUE needs only the newest reading, so one row is fetched, newest first. The bound
            // is strict: scope 2 hours at 12:00 takes readings after 10:00.
            reader.query("timestamp>" + sDate.getTimeInMillis(), "timestamp DESC", false, 1);
        }
        else
        {
            reader.queryDefault("timestamp>" + sDate.getTimeInMillis(), "timestamp DESC", false);
        }


        if (reader.getTotalCount() > 0)
        {
            boolean moved = reader.moveFirst();

            if (moved)
            {
                do
                {
                    count++;
                    double tmpVal = reader.getValue();

                    if (function.compareTo("VALUE") == 0)
                    {
                        val = tmpVal;
                    }
                    else if (function.compareTo("AVG") == 0)
                    {
                        // AVG only sums here; the division by count happens after the loop.
                        avg += tmpVal;
                    }
                    else if (function.compareTo("MIN") == 0)
                    {
                        // The first reading seeds the minimum, so no sentinel is needed; MAX works
                        // the same way.
                        if ((count == 1) || (tmpVal < val))
                        {
                            val = tmpVal;
                        }

                    }
                    else if (function.compareTo("MAX") == 0)
                    {
                        if ((count == 1) || (tmpVal > val))
                        {
                            val = tmpVal;
                        }
                    }
                } while (reader.moveNext());

            }

        }
        reader.close();

        // With no readings the comparison is skipped and triggered stays false.
        if (count > 0)
        {
            if (function.compareTo("AVG") == 0)
            {
                val = avg / count;
            }

            // The threshold text is parsed as a double at comparison time; any other comparator
            // string leaves triggered false.
            switch (trigger.getComparator())
            {
                case "=":
                    triggered = (val == Double.parseDouble(trigger.getValue()));
                    break;
                case "<":
                    triggered = (val < Double.parseDouble(trigger.getValue()));
                    break;
                case ">":
                    triggered = (val > Double.parseDouble(trigger.getValue()));
                    break;
                case "<=":
                    triggered = (val <= Double.parseDouble(trigger.getValue()));
                    break;
                case ">=":
                    triggered = (val >= Double.parseDouble(trigger.getValue()));
                    break;
            }
        }

        value = val;

        endTime = System.currentTimeMillis();
        Log.d("TRIGGER", "TRIGGER RESULT = " + String.valueOf(triggered).toUpperCase() + " \n val = " + value + " time = " + (endTime - startTime) + "ms");
    }

    /**
     * Run in UI thread after background task is finished.
     *
     * @param aVoid Not used.
     */
    @Override
    protected void onPostExecute(Void aVoid)
    {
        super.onPostExecute(aVoid);
        onTaskDone();
    }

    /**
     * Callback called when task finishes.
     */
    protected abstract void onTaskDone();

    /**
     * Handle cancelling of the task
     */
    @Override
    protected void onCancelled(Void result)
    {
        super.onCancelled(result);

        // The evaluation is not checked for cancellation midway, so after a cancel the result
        // fields may not hold a finished evaluation.
        onTaskDone();
    }
}
