package io.mellevex.iotool.library.ui.listapi.fragment;

import io.mellevex.iotool.library.ui.listapi.presenter.BasePresenter;

/**
 * Base activity presenter provider Interface
 *
 */
public interface PresenterProvider {

	BasePresenter getFragmentPresenter();
}
