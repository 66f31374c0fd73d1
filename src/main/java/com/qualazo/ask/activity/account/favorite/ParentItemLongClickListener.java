/*
 * On a long press in ParentFragment's list, stores the pressed Parenting item's id in the
 * fragment's keyword and opens a menu dialog built from del_array that reports its selection to
 * the fragment's callback.
 */
package com.qualazo.ask.activity.account.favorite;

import android.view.View;
import android.widget.AdapterView;

import com.qualazo.ask.R;
import com.qualazo.ask.model.Parenting;
import com.qualazo.ask.util.DialogFactory;

class ParentItemLongClickListener implements AdapterView.OnItemLongClickListener {

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l) {
        Parenting item = (Parenting) fragment.adapter.getItem(i);
        fragment.keyword = item.getId();
        DialogFactory.createMenuDialog(fragment.getActivity(), null, null, fragment.getActivity().getString(R.string.btn_reset), fragment.callback, null, R.array.del_array);
        // Returning false leaves the long press unconsumed.
        return false;
    }

    final ParentFragment fragment;

    ParentItemLongClickListener(ParentFragment parentfragment) {
        fragment = parentfragment;
    }
}
