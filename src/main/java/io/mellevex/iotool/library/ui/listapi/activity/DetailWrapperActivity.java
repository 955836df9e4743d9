/*
 * Hosts a single DetailFragment built from the item Parcelable in the launching intent, and gives
 * that fragment its presenter from a ListPresenter held in a static field. The caller sets that
 * field with setPresenter before starting this activity. onRetainCustomNonConfigurationInstance
 * returns the field across configuration changes, and onCreate and getFragmentPresenter fall back
 * to the retained value when the field is null. Activity results are forwarded to the fragment,
 * found by its tag.
 */
package io.mellevex.iotool.library.ui.listapi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import io.mellevex.iotool.library.ui.IdResources;
import io.mellevex.iotool.library.ui.LayoutResources;
import io.mellevex.iotool.library.ui.listapi.fragment.DetailFragment;
import io.mellevex.iotool.library.ui.listapi.fragment.PresenterProvider;
import io.mellevex.iotool.library.ui.listapi.presenter.BasePresenter;
import io.mellevex.iotool.library.ui.listapi.presenter.ListPresenter;

/**
 * DetailWrapperActivity is a basic detail activity
 * View of this activity is a {@link DetailFragment}
 *
 */
public class DetailWrapperActivity extends AppCompatActivity implements PresenterProvider {

	/**
	 * Static, so every instance of this activity shares it and it outlives any one of them;
	 * MasterActivity.openDetail sets it before starting the activity.
	 */
	private static ListPresenter presenter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.activity_frame);
        setSupportActionBar((Toolbar) findViewById(IdResources.action_bar));
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The item extra becomes the fragment's argument; if the intent lacks it, the fragment
		// receives a null parcel.
		DetailFragment fragment = DetailFragment.newInstance(getIntent().getParcelableExtra("io.mellevex.iotoolapp.extras.EXTRA_ITEM"));
		// This tag is the one onActivityResult uses to look the fragment up again.
		transaction.add(IdResources.content, fragment, "io.mellevex.iotoolapp:detail_fragment").commit();

        int titleRes = 0;
        CharSequence titleText = null;

		if (getIntent().hasExtra("io.mellevex.iotoolapp.extras.EXTRA_TITLE"))
			titleText = getIntent().getCharSequenceExtra("io.mellevex.iotoolapp.extras.EXTRA_TITLE");

        // After a configuration change the static field may be empty, so the presenter retained by
        // onRetainCustomNonConfigurationInstance is used instead.
        if (presenter == null)
            presenter = (ListPresenter) getLastCustomNonConfigurationInstance();

        // When a presenter exists, its fragment presenter's values replace the intent title even
        // if they are 0 and null; with DefaultListPresenter both are empty, so no title is set
        // here.
        if (presenter != null) {
            titleRes = presenter.createFragmentPresenter().getTitleResource();

            titleText = presenter.createFragmentPresenter().getTitle();
        }

        // A title resource takes precedence over text, and 0 means no resource.
        if (titleRes != 0)
            setTitle(titleRes);

        else if (titleText != null) {
            setTitle(titleText);
        }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return presenter;
    }

    @Override
    public BasePresenter getFragmentPresenter() {
        if (presenter == null)
            presenter = (ListPresenter) getLastCustomNonConfigurationInstance();
        return presenter.createFragmentPresenter();
    }

    public static void setPresenter(ListPresenter listPresenter) {
        presenter = listPresenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the detail presenter only through the fragment with the tag set in
        // onCreate; if that fragment is not found, the result is dropped.
        Fragment f = getSupportFragmentManager().findFragmentByTag("io.mellevex.iotoolapp:detail_fragment");
        if (f != null)
            f.onActivityResult(requestCode, resultCode, data);
    }
}
