/*
 * Shows the user name of the SDK's current account, with confirm, close and back buttons. onAttach
 * takes the AccountListener from the host, so the host must be an HWLoginActivity. Confirm passes
 * the current account's user id to that listener, and close and back finish the host through their
 * own listener classes. onResume registers this page as the host's current fragment, and onDetach
 * drops the listener.
 */
package com.torrora.android.sdk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torrora.android.sdk.QuickGameSDKImpl;
import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.ResourceIds;

public class AccountFragment extends BaseFragment
  implements View.OnClickListener
{
  Button confirmButton;
  AccountListener listener;

  /**
   * Takes no arguments; all data comes from the current account when the views are built.
   */
  public static AccountFragment newInstance()
  {
    return new AccountFragment();
  }

  /**
   * Shows the current account; confirm hands on its id, close and back leave.
   */
  @Override
  protected void initViews(View view)
  {
    this.confirmButton = view.findViewById(ResourceIds.ViewIds.submitButton);
    this.confirmButton.setOnClickListener(this);
    ((TextView)view.findViewById(ResourceIds.ViewIds.accountText)).setText(QuickGameSDKImpl.getInstance().getAccountManager().getCurrentAccount().getUserName());
    // Close and back each use their own listener class; both end the host activity.
    view.findViewById(ResourceIds.ViewIds.closeButton).setOnClickListener(new AccountCloseListener(this));
    view.findViewById(ResourceIds.ViewIds.backButton).setOnClickListener(new AccountFinishListener(this));
  }

  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    // The cast throws ClassCastException if the host is any other activity.
    this.listener = ((HWLoginActivity)activity).getAccountListener();
  }

  @Override
  public void onClick(View view)
  {
    // Only the confirm button has this fragment as its click listener.
    if (view.getId() == this.confirmButton.getId())
    {
      String userId = QuickGameSDKImpl.getInstance().getAccountManager().getCurrentAccount().getUserId();
      this.listener.onAccountSelected(userId);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Inflated without a parent view, so the root's layout parameters from XML are not applied.
    View view = getActivity().getLayoutInflater().inflate(ResourceIds.Layout.account, null);
    initViews(view);
    return view;
  }

  @Override
  public void onDetach()
  {
    // Dropped on detach so that the host's listener is not held past attachment.
    this.listener = null;
    super.onDetach();
  }

  /**
   * Runs each time the page comes to the front, so the host always knows which page is showing.
   */
  @Override
  public void onResume()
  {
    ((HWLoginActivity)getActivity()).setCurrentFragment(this);
    super.onResume();
  }

  @Override
  public void onStop()
  {
    super.onStop();
  }

  @Override
  public boolean shouldShowTitleBar()
  {
    // Hides the shared title bar on this page.
    return false;
  }

  public interface AccountListener
  {
    void onAccountSelected(String userId);
  }
}
