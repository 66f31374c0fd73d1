/*
 * A long press on a Special row saves its id into the fragment and opens a menu dialog built from
 * del_array. The fragment's dialogCallback then acts on that saved id.
 */
package com.qualazo.ask.activity.account.favorite;

import android.view.View;
import android.widget.AdapterView;

import com.qualazo.ask.R;
import com.qualazo.ask.model.Special;
import com.qualazo.ask.util.DialogFactory;

class SpecialItemLongClickListener implements AdapterView.OnItemLongClickListener {

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The article id is saved for SpecialDialogCallback, which runs after the menu choice.
        Special item = fragment.adapter.getSpecial(i);
        fragment.articleId = item.getId();
        DialogFactory.createMenuDialog(fragment.getActivity(), null, null, fragment.getActivity().getString(R.string.btn_reset), fragment.dialogCallback, null, R.array.del_array);
        // Returning false leaves the long press unconsumed, so the list may still treat the
        // release as an ordinary item click.
        return false;
    }

    final SpecialFragment fragment;

    SpecialItemLongClickListener(SpecialFragment specialfragment) {
        fragment = specialfragment;
    }
}
