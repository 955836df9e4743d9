/*
 * Hosts a dashboard of tiles in up to five rows next to a panel of charts. setup inflates the
 * layout, then build creates a tile per slot chosen by its configured type, plus a presenter and,
 * when settings are initialized, a ChartGraph for each "Reading" slot; it hands the presenters to
 * a shared ChartController and registers a broadcast receiver. layoutButtons then places tiles and
 * graphs. teardown, reached through destroy, unregisters that receiver, releases the presenters
 * and nulls the arrays. Active slots and the controller's history flag, window and time persist in
 * default shared preferences.
 */
package io.mellevex.iotool.library.ui.dashboard;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import io.mellevex.iotool.library.base.IoToolUtils;
import io.mellevex.iotool.library.ui.IdResources;
import io.mellevex.iotool.library.ui.LayoutResources;

public class DashboardView extends LinearLayout {

    /**
     * One entry per slot, indexed like settings.buttonLabels; teardown sets it to null, which
     * ButtonTextSizer checks for.
     */
    ChartFrame[] buttons;
    Context context;
    DashboardSettings settings;
    private RedrawReceiver commandReceiver;
    /**
     * Shared by all presenters; pause, resume and the preference methods drive it.
     */
    private ChartController synchronizer;
    /**
     * Slots without a graph hold null: every non-Reading slot, and every slot when settings were
     * not initialized at build time.
     */
    private ChartGraph[] graphs;
    /**
     * Non-null only for "Reading" slots.
     */
    private DashboardPresenter[] sources;
    private ChartStyle style;

    /**
     * Constructor
     *
     * @param context the hosting context
     */
    public DashboardView(Context context) {
        super(context, null);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Inflates the dashboard layout into this view, builds the tiles and lays them out with the
     * graph panel filled; the other methods read settings and the arrays it sets up.
     */
    public void setup(DashboardSettings dashboardSettings, ChartStyle style) {
        settings = dashboardSettings;
        this.style = style;

        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View inflatedView = LayoutInflater.from(context).inflate(LayoutResources.dashboard, null, false);
        this.addView(inflatedView);

        build();
        layoutButtons(true);
    }

    public void destroy() {
        teardown();
    }

    public ChartStyle getStyle() {
        return style;
    }

    /**
     * Only "Reading" slots have a presenter to release; every other slot just has its tile
     * dropped. It needs build to have run so settings and the arrays are set.
     */
    final void teardown() {
        if (commandReceiver != null)
            context.unregisterReceiver(commandReceiver);
        for (int i = 0; i < settings.buttonCount; i++) {
            if (settings.buttonTypes[i].compareTo("Reading") == 0) {
                sources[i].release();
                sources[i] = null;
                graphs[i] = null;
            }
            buttons[i] = null;
        }
        synchronizer = null;
        buttons = null;
        graphs = null;
        sources = null;
    }

    final void build() {
        synchronizer = new ChartController(context);

        buttons = new ChartFrame[settings.buttonCount];
        graphs = new ChartGraph[settings.buttonCount];
        sources = new DashboardPresenter[settings.buttonCount];
        for (int i = 0; i < settings.buttonCount; i++) {
            if (settings.buttonTypes[i].compareTo("Reading") == 0) {
                // A Reading slot with this exact label gets the camera presenter and tile instead
                // of the plain ones.
                if (settings.buttonLabels[i].compareTo("CameraRecording@DeviceAV") == 0) {
                    sources[i] = new  CameraPresenter(context, settings.buttonLabels[i], style, settings, synchronizer);
                    buttons[i] = new CameraGraph(context, sources[i], style);
                } else {
                    sources[i] = new DashboardPresenter(context, settings.buttonLabels[i], style, settings, synchronizer);
                    buttons[i] = new ValueTile(context, sources[i], style);
                }
                // Without initialized settings no graph is made and the presenter receives null as
                // its graph.
                if (settings.initialized)
                    graphs[i] = new ChartGraph(context, sources[i], style);
                sources[i].setViews((ValueTile)buttons[i], graphs[i]);
            } else if (settings.buttonTypes[i].compareTo("Action") == 0) {
                buttons[i] = new ActionTile(context, settings.buttonLabels[i], settings.deviceId, style);
            } else {
                buttons[i] = new EmptyTile(context, style, settings.showEmptyButtonText);
            }
        }
        // The controller receives the whole sources array, including null entries for non-Reading
        // slots.
        synchronizer.setSeries(sources);
        synchronizer.setSynchronizer(this);

        commandReceiver = new RedrawReceiver(this);
        // Listens for the action io.mellevex.iotool.DashboardCommand until teardown unregisters
        // the receiver.
        context.registerReceiver(commandReceiver, new IntentFilter("io.mellevex.iotool.DashboardCommand"));

        // A hosting context that implements Refreshable is asked to refresh once all tiles exist.
        if (context instanceof Refreshable) {
            Refreshable refreshable = (Refreshable) context;
            if (refreshable != null)
                refreshable.refresh();
        }
    }

    /**
     * Picks a grid from the slot count, orientation and whether any graph shows, fills the row
     * layouts buttons0 to buttons4 row by row, and splits space between the tile group and the
     * graph panel by weight.
     */
    void layoutButtons(boolean addGraphs) {
        final int maxColumns = 5;
        int columns = 1;
        int rows = 1;
        int weightX = 1;
        int weightS = 0;

        // Each row layout is emptied and set to weight 0 first: tile containers must be detached
        // before being added to a row again, since Android rejects adding a view that already has
        // a parent, and rows left unused keep zero weight.
        for (int row = 0; row < maxColumns; row++) {
            ((LinearLayout) findViewById(getResources().getIdentifier(
                    "buttons" + row, "id", context.getPackageName()))).removeAllViews();
            ((LayoutParams) ((LinearLayout) findViewById(getResources().getIdentifier(
                    "buttons" + row, "id", context.getPackageName()))).getLayoutParams()).weight = 0.0f;
        }

        // Graph mode applies only when settings are initialized and at least one value tile is
        // selected.
        boolean withgraphs = settings.initialized;
        if (withgraphs) {
            withgraphs = false;
            for (int i = 0; i < settings.buttonCount; i++) {
                if (buttons[i] instanceof ValueTile) {
                    withgraphs = withgraphs || (((ValueTile)buttons[i]).isSelected() == true);
                }
            }
        }

        if (withgraphs) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape with graphs: 8 slots give columns = ceil(8 / 5) = 2 and rows = ceil(8
                // / 2) = 4, tile weight 2 against graph weight 5; rows are then raised to at least
                // 3.
                columns = (int) Math.round(Math.ceil((double) settings.buttonCount / maxColumns));
                rows = (int) Math.round(Math.ceil((double) settings.buttonCount / columns));
                weightX = columns;
                weightS = 7 - columns;
                if (rows < 3) {
                    rows = 3;
                }
                ((LayoutParams) ((LinearLayout) findViewById(IdResources.buttonsgroup)).getLayoutParams()).weight = weightX;
                ((LayoutParams) ((LinearLayout) findViewById(IdResources.graphs)).getLayoutParams()).weight = weightS;
            } else {
                // Portrait with graphs mirrors this: 3 slots give rows = 1 and columns = 3, so
                // tiles get weight 1 and graphs 6; columns are then raised to at least 3.
                rows = (int) Math.round(Math.ceil((double) settings.buttonCount / maxColumns));
                columns = (int) Math.round(Math.ceil((double) settings.buttonCount / rows));
                weightX = rows;
                weightS = 7 - rows;
                if (columns < 3) {
                    columns = 3;
                }
                ((LayoutParams) ((LinearLayout) findViewById(IdResources.buttonsgroup)).getLayoutParams()).weight = weightX;
                ((LayoutParams) ((LinearLayout) findViewById(IdResources.graphs)).getLayoutParams()).weight = weightS;
            }
        } else {
            // Without graphs the grid grows stepwise with the count; 5 slots give 3 columns by 2
            // rows in landscape and 2 columns by 3 rows in portrait, and the tile group takes all
            // the weight.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                columns = settings.buttonCount > 1 ? 2 : 1;
                rows = settings.buttonCount > 2 ? 2 : 1;
                columns = settings.buttonCount > 4 ? 3 : columns;
                rows = settings.buttonCount > 6 ? 3 : rows;
                columns = settings.buttonCount > 9 ? 4 : columns;
                rows = settings.buttonCount > 12 ? 4 : rows;
                columns = settings.buttonCount > 16 ? 5 : columns;
            } else {
                rows = settings.buttonCount > 1 ? 2 : 1;
                columns = settings.buttonCount > 2 ? 2 : 1;
                rows = settings.buttonCount > 4 ? 3 : rows;
                columns = settings.buttonCount > 6 ? 3 : columns;
                rows = settings.buttonCount > 9 ? 4 : rows;
                columns = settings.buttonCount > 12 ? 4 : columns;
                rows = settings.buttonCount > 16 ? 5 : rows;
            }
            weightX = 1;
            weightS = 0;
            ((LayoutParams) ((LinearLayout) findViewById(IdResources.buttonsgroup)).getLayoutParams()).weight = weightX;
            ((LayoutParams) ((LinearLayout) findViewById(IdResources.graphs)).getLayoutParams()).weight = weightS;
        }
        // Used rows get weight 1 each; cell row * columns + column takes that slot's tile, and
        // cells past the slot count get a new blank ChartFrame, so in a 3 by 2 grid with 5 slots
        // cell 5 is blank.
        for (int row = 0; row < rows; row++) {
            ((LayoutParams) ((LinearLayout) findViewById(getResources().getIdentifier(
                    "buttons" + row, "id", context.getPackageName()))).getLayoutParams()).weight = 1.0f;
            for (int column = 0; column < columns; column++) {
                if ((row * columns + column) < settings.buttonCount)
                    ((LinearLayout) findViewById(getResources().getIdentifier(
                            "buttons" + row, "id", context.getPackageName()))).addView(
                                    buttons[row * columns + column].getContainer());
                else
                    ((LinearLayout) findViewById(getResources().getIdentifier(
                            "buttons" + row, "id", context.getPackageName()))).addView(
                                    (new ChartFrame(context)).getContainer());
            }
        }

        // Graph views are re-added only on the layout done by setup; refreshLayout passes false
        // and leaves the graph panel as it is.
        if (addGraphs) {
            ((LinearLayout) findViewById(IdResources.graphs)).removeAllViews();
            for (int i = 0; i < graphs.length; i++) {
                if (graphs[i] != null)
                    ((LinearLayout) findViewById(IdResources.graphs)).addView(graphs[i].getView());
            }
        }
        ((LinearLayout) findViewById(
                getResources().getIdentifier("layout_dashboard_root", "id", context.getPackageName())))
                .setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Text sizing is forced when called from refreshLayout and not when called from setup.
        setButtonsTextSizes(addGraphs ? false : true);
    }

    protected void refreshLayout() {
        layoutButtons(false);
    }
    
    public ChartController getSynchronizer() {
        return synchronizer;
    }

    public DashboardSettings getSettings() {
        return settings;
    }

    public void pause() {
        synchronizer.startAll();
    }

    public void resume() {
        synchronizer.stopAll();
    }

    /**
     * Stores active slots as their indexes joined by semicolons, such as "0;3" when slots 0 and 3
     * are active, plus the controller's history flag, window and time as strings; commit writes
     * synchronously.
     */
    public void savePreferences() {
        String enabledIndexes = "";
        for (int i = 0; i < sources.length; i++) {
            if (sources[i] != null && sources[i].isActive()) {
                if (enabledIndexes.length() > 0) {
                    enabledIndexes += ";";
                }
                enabledIndexes += Integer.toString(i);
            }
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString("SelectedButtons", enabledIndexes);
        editor.putBoolean("HistoryMode", synchronizer.isEnabled());
        editor.putString("ZoomLevel", Double.toString(synchronizer.getWindow()));
        editor.putString("TimePosition", Double.toString(synchronizer.getTime()));
        editor.commit();
    }

    /**
     * Reverses savePreferences: an index past the array or naming a slot without a presenter is
     * ignored, and missing values default to history off, a 5000 window and the current time.
     */
    public void loadPreferences() {
        SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        String[] sIds;
        String enabledIndexes = settings.getString("SelectedButtons", "");
        if (enabledIndexes.length() > 0) {
            sIds = enabledIndexes.split(";");
            for (int i = 0; i < sIds.length; i++) {
                // Integer.parseInt throws NumberFormatException for an entry that is not an
                // integer.
                int id = Integer.parseInt(sIds[i]);
                if (id < sources.length && sources[id] != null)
                    sources[id].setActive(true);
            }
        }
        synchronizer.setEnabled(settings.getBoolean("HistoryMode", false));
        synchronizer.setWindow(Double.parseDouble(settings.getString("ZoomLevel", "5000")));
        synchronizer.setTime(Double.parseDouble(settings.getString("TimePosition", Double.toString(System.currentTimeMillis()))) );
    }

    public int getButtonCount() {
        return buttons.length;
    }

    public View getButtonView(int id) {
        return buttons[id].getContainer();
    }

    /**
     * Returns null when no camera slot is configured, that is with index -1, or after teardown.
     */
    public View getCameraButtonView() {
        if (settings.cameraButtonIndex > -1 && buttons != null)
            return buttons[settings.cameraButtonIndex].getContainer();
        else
            return null;
    }

    /**
     * Posts one ButtonTextSizer per tile to its container, so each runs later on the UI thread and
     * checks again whether teardown has cleared the tiles.
     */
    protected void setButtonsTextSizes(boolean force) {
        for (int b = 0; b < buttons.length; b++) {
            if (buttons[b] != null)
                buttons[b].getContainer().post(new ButtonTextSizer(this, b, force));
        }

    }

    /**
     * Broadcasts the result of makeRect with the first two values of the camera tile's rect and 1,
     * 1 as the last two arguments; when getViewRect returns null, that null is broadcast
     * unchanged.
     */
    public void zoomToCameraButton() {
        if (getSettings().cameraButtonIndex > -1) {
            int[] position = IoToolUtils.getViewRect(getCameraButtonView(), context);
            if (position != null) {
                int[] target = IoToolUtils.makeRect(position[0], position[1], 1, 1);
                IoToolUtils.broadcastCameraPosition(target, context);
            } else {
                IoToolUtils.broadcastCameraPosition(position, context);
            }
        }
    }

    /**
     * Broadcasts the camera tile's rect exactly as getViewRect returns it, without the makeRect
     * step zoomToCameraButton applies.
     */
    public void restoreCameraButton() {
        if (getSettings().cameraButtonIndex > -1) {
            int[] position = IoToolUtils.getViewRect(getCameraButtonView(), context);
            IoToolUtils.broadcastCameraPosition(position, context);
        }
    }
}
