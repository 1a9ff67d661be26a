/*
 * Base for screens that start web service requests. onCreate links a WebServiceResultsReceiver to
 * this fragment. Its success and failure callbacks either run performSuccessAction or
 * performFailedAction at once or, while the fragment is not added, park the result in
 * mPendingErrorCode and mPendingData for a subclass to replay later. A progress overlay under
 * mViewGroup is shown before a request and dismissed by performFailedAction, which then picks an
 * error dialog. Subclasses must set mViewGroup and mWorkFragment before the overlay methods run,
 * since both are dereferenced there.
 */
package com.norrenex.android.traveler.app.flights;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.norrenex.android.traveler.FlightStatsApplication;
import com.norrenex.android.traveler.R;
import com.norrenex.android.traveler.app.BaseActivity;
import com.norrenex.android.traveler.utils.AlertDialogConfirmCancelFragment;
import com.norrenex.android.traveler.utils.AlertDialogFragment;
import com.norrenex.android.traveler.utils.Keys;
import com.norrenex.android.traveler.webservices.WebServiceResultsReceiver;

public abstract class BaseFragment extends Fragment implements WebServiceResultsReceiver.ReceiverCallbacks {

  protected BaseActivity mContext;
  /**
   * Error code of a result that arrived while the fragment was not added: null when nothing is
   * parked, and 0 for a parked success.
   */
  protected Integer mPendingErrorCode = null;
  /**
   * Bundle of the parked result; subclasses test it against null to decide whether anything needs
   * replaying.
   */
  protected Bundle mPendingData = null;
  protected ViewGroup mViewGroup;
  protected WebServiceResultsReceiver mWebServiceResultsReceiver;
  /**
   * Its activity is used to load the fade animation, so it must be set before
   * dismissProgressLayout runs.
   */
  protected BaseFragment mWorkFragment;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The cast throws ClassCastException if the host activity is not a BaseActivity.
    mContext = (BaseActivity) getActivity();
    // The Handler is created on the thread running onCreate and is tied to that thread's looper.
    mWebServiceResultsReceiver = new WebServiceResultsReceiver(new Handler());
    mWebServiceResultsReceiver.setReceiver(this);

    // fetch the WAF token for the app
    FlightStatsApplication.getWAFToken(mContext);
  }

  /**
   * Hide the soft keyboard if a view currently has focus.
   */
  public void hideKeyboard() {
    // getActivity() must be non-null here; with no focused view there is no window token, so
    // nothing is done.
    View view = getActivity().getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
          Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  @Override
  public void requestHasSucceeded(Bundle bundle) {
    // When the fragment is not added, a success is parked with error code 0 so a later replay can
    // tell it apart from a failure.
    if (isAdded()) {
      performSuccessAction(bundle);
    } else {
      mPendingErrorCode = 0;
      mPendingData = bundle;
    }
  }

  @Override
  public void requestHasFailed(int errorCode, Bundle bundle) {
    if (isAdded()) {
      performFailedAction(errorCode, bundle);
    } else {
      mPendingErrorCode = errorCode;
      mPendingData = bundle;
    }
  }

  protected abstract void performSuccessAction(Bundle bundle);

  protected void showProgressLayout() {
    // mViewGroup may be the overlay itself, since findViewById also matches the view it is called
    // on.
    ViewGroup progressLayout = mViewGroup.findViewById(R.id.progress_layout);
    if (progressLayout != null) {
      progressLayout.setVisibility(View.VISIBLE);
      // swallow touches while the progress overlay is shown
      progressLayout.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          // Returning true consumes every touch, so views beneath the overlay cannot be tapped
          // during a request.
          return true;
        }
      });
    }
  }

  protected void dismissProgressLayout() {
    // Remove any overlays that are present

    ViewGroup progressLayout = mViewGroup.findViewById(R.id.progress_layout);
    if (progressLayout != null) {
      Animation fadeOut = AnimationUtils.loadAnimation(mWorkFragment.getActivity(),
          android.R.anim.fade_out);
      progressLayout.startAnimation(fadeOut);
      // The view is hidden right after the fade starts, and the touch-swallowing listener is
      // removed so touches reach the content again.
      progressLayout.setVisibility(View.GONE);
      progressLayout.setOnTouchListener(null);
    }
  }

  protected void performFailedAction(int resultCode, Bundle bundle) {
    // Remove any overlays that are present
    dismissProgressLayout();

    // Dialogs appear only while the fragment is resumed and not being removed; otherwise the
    // overlay is still dismissed but the error is not reported.
    if (isResumed() && !isRemoving()) {

      // -1 signals that no network connection is available
      if (resultCode == Keys.NETWORK_IS_NOT_AVAILABLE) {
        AlertDialogConfirmCancelFragment.newInstance(
            getString(R.string.dialog_msg_no_network_connection), null,
            AlertDialogConfirmCancelFragment.TYPE_NETWORK_UNAVAILABLE).show(
            getActivity().getSupportFragmentManager(), "BaseFragment_requestHasFailed");
      } else {
        AlertDialogFragment.newInstance(getString(R.string.dialog_title_request_failed),
            getString(R.string.dialog_msg_request_failed), Boolean.FALSE).show(
            getActivity().getSupportFragmentManager(), "BaseFragment_requestHasFailed");
      }
    }
  }

}
