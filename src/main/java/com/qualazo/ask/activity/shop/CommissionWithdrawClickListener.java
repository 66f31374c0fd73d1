/*
 * Opens ApplyWithdrawalActivity when the bound view is clicked, using the owning YongjinFragment's
 * host activity as the launch context.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;

import com.qualazo.ask.activity.base.BaseFragment;

//-----提现click监听-----
class CommissionWithdrawClickListener implements View.OnClickListener
{
  final YongjinFragment fragment;

  CommissionWithdrawClickListener( YongjinFragment frag )
  {
      fragment= frag;
  }
  public void onClick( View v )
  {
      BaseFragment.launchActivity( fragment.getActivity(), ApplyWithdrawalActivity.class );
  }
}
