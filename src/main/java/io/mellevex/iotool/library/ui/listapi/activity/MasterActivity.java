/*
 * Abstract master screen showing a RecyclerView whose layout manager, adapter, item animator, menu
 * and title all come from the ListPresenter built by createPresenter in onCreate. A
 * SelectableAdapter has its state restored on create and saved with the instance state. setLoading
 * swaps the list and empty text for a progress bar. openDetail hands the presenter to
 * DetailWrapperActivity's static field and starts that activity with the item and an optional
 * title; the detail fragment there takes its presenter from createFragmentPresenter.
 */
package io.mellevex.iotool.library.ui.listapi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.mellevex.iotool.library.ui.IdResources;
import io.mellevex.iotool.library.ui.LayoutResources;
import io.mellevex.iotool.library.ui.StringIds;
import io.mellevex.iotool.library.ui.listapi.adapter.SelectableAdapter;
import io.mellevex.iotool.library.ui.listapi.fragment.PresenterProvider;
import io.mellevex.iotool.library.ui.listapi.presenter.BasePresenter;
import io.mellevex.iotool.library.ui.listapi.presenter.DefaultListPresenter;
import io.mellevex.iotool.library.ui.listapi.presenter.ListPresenter;

/**
 * MasterActivity is a basic master-list view activity
 * Contains callbacks that start detail view activity
 *
 */
public abstract class MasterActivity extends AppCompatActivity
        implements AdapterView.OnItemClickListener, PresenterProvider {
	
	private ProgressBar progressBar;
	private RecyclerView recyclerView;
	private TextView emptyText;
	private RecyclerView.Adapter adapter;
	private RecyclerView.LayoutManager layoutManager;
    /**
     * Built in onCreate, and every menu, click and detail method reads it, so none of them can run
     * before onCreate.
     */
    private ListPresenter presenter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Created before any view setup because the title, layout manager, adapter and animator
        // below all come from it.
        presenter = createPresenter(this);

		setContentView(LayoutResources.activity_master);
		setSupportActionBar((Toolbar) findViewById(IdResources.action_bar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A title resource of 0 means none, so the activity keeps its default title.
        if (presenter.getTitleResource() != 0)
            setTitle(presenter.getTitleResource());
		
		recyclerView = (RecyclerView) findViewById(IdResources.recycler);
		emptyText	 = (TextView) findViewById(IdResources.empty_text);
		progressBar  = (ProgressBar) findViewById(IdResources.progress_bar);
		
		layoutManager = presenter.createLayoutManager();
		recyclerView.setLayoutManager(layoutManager);
		
		adapter = presenter.createAdapter();
		// savedInstanceState is null on a first launch; restoring happens before the adapter is
		// attached to the list.
		if (adapter instanceof SelectableAdapter)
            ((SelectableAdapter) adapter).restoreState(savedInstanceState);

		recyclerView.setAdapter(adapter);
		recyclerView.setItemAnimator(presenter.createItemAnimator());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
        boolean result = true;

        // A menu resource of 0 means the presenter has no menu, so the platform default decides.
        if (presenter.getMenuResource() != 0)
		    inflater.inflate(presenter.getMenuResource(), menu);

        else
            result = super.onCreateOptionsMenu(menu);
		
		return result;
	}

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // A false result from the presenter is returned as is, which hides the menu;
        // DefaultListPresenter returns false because its menu resource is 0.
        boolean result = presenter.onPrepareMenu(menu);
        if (result)
            return super.onPrepareOptionsMenu(menu);
        else return result;
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == presenter.getMenuItemId()) {

		}

        // If the presenter does not consume the item, it falls through to the platform handling,
        // such as the home-up button enabled in onCreate.
        boolean result = presenter.onMenuItemSelected(item);
        if (!result)
            return super.onOptionsItemSelected(item);
        return result;
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Mirrors restoreState in onCreate, so the selection survives recreation.
        if (adapter instanceof SelectableAdapter)
            ((SelectableAdapter) adapter).saveState(outState);
    }

    /**
     * Counts through the adapter attached to the RecyclerView, so a count of 0 reads as empty.
     */
    public boolean isEmpty() {
		return recyclerView.getAdapter().getItemCount() <= 0;
	}
	
	protected void setEmptyText(int resource) {
		emptyText.setText(resource);
	}
	
	/**
	 * INVISIBLE keeps each view's layout space. When loading ends, the empty text is shown or
	 * hidden by the current item count.
	 */
	public void setLoading(boolean loading) {
		if (loading) {
			recyclerView.setVisibility(View.INVISIBLE);
			emptyText.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			recyclerView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			updateEmptyText();
		}
	}
	
	private void updateEmptyText() {
		
		if (isEmpty()) {
			emptyText.setVisibility(View.VISIBLE);
		} else {
			emptyText.setVisibility(View.INVISIBLE);
		}
	}

    /**
     * Override hook called once in onCreate; the default gives a DefaultListPresenter.
     */
    protected ListPresenter createPresenter(MasterActivity context) {
        return new DefaultListPresenter(context);
    }

    public ListPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        getPresenter().onItemClick(parent, view, position, id);
    }
    public void openDetail(View view, Parcelable parcelable) {
        openDetail(view, parcelable, null);
    }
    /**
     * The static presenter must be set before startActivity, because
     * DetailWrapperActivity.onCreate reads it.
     */
    public void openDetail(View view, Parcelable parcelable, CharSequence title) {
        getString(StringIds._device);

        // Pass the presenter reference to the detail activity through a static field
        // instead of serializing it into the intent
        DetailWrapperActivity.setPresenter(getPresenter());
        Intent intent = new Intent(this, DetailWrapperActivity.class);

        // The title extra is added only when a title is given, so the detail activity's hasExtra
        // check is false otherwise.
        if (title != null)
            intent.putExtra("io.mellevex.iotoolapp.extras.EXTRA_TITLE", title);

        // These extra keys must match the ones DetailWrapperActivity reads.
        intent.putExtra("io.mellevex.iotoolapp.extras.EXTRA_ITEM", parcelable);

        startActivity(intent);
    }

    @Override
    public BasePresenter getFragmentPresenter() {
        // Delegates to the list presenter; DefaultListPresenter builds a new NullPresenter on each
        // call.
        return presenter.createFragmentPresenter();
    }
}
